package com.solsanor.classes;

import android.view.View;
import android.widget.RadioButton;

import com.solsanor.iraja.RegisterInfo;
import com.solsanor.iraja.ResActivity;

/**
 * Makes the tapped row the single selected ticket in the matching static result list, then
 * redraws.
 */
class RowSelectListener implements View.OnClickListener {
    final ItemAdapter adapter;
    private final RadioButton button;
    private final int position;

    RowSelectListener(ItemAdapter adapter, RadioButton button, int position) {
        this.adapter = adapter;
        this.button = button;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Only a checked button acts; a tap that leaves it unchecked does nothing.
        if (button.isChecked()) {

            if (adapter.useFirstList) {
                RegisterInfo.departWagonName = ((Ticket) adapter.items.get(position)).getWagonName();

                // Clearing every flag first keeps at most one group of tickets marked as selected.
                for (Ticket ticket : ResActivity.results) {
                    ticket.setSelected(false);
                }

                // Mark the selected ticket
                for (Ticket ticket : ResActivity.results) {
                    // Circular number serials are compared with ==, so the match is by reference or primitive
                    // value depending on the getter's type; every ticket sharing that value is
                    // marked.
                    if (ticket.getCircularNumberSerial() == ((Ticket) adapter.items.get(position)).getCircularNumberSerial()) {
                        ticket.setSelected(true);
                    }
                }  // end for
            } else {
                RegisterInfo.returnWagonName = ((Ticket) adapter.items.get(position)).getWagonName();

                for (Ticket ticket : ResActivity.returnResults) {
                    ticket.setSelected(false);
                }

                // Mark the selected ticket
                for (Ticket ticket : ResActivity.returnResults) {
                    if (ticket.getCircularNumberSerial() == ((Ticket) adapter.items.get(position)).getCircularNumberSerial()) {
                        ticket.setSelected(true);
                    }
                }  // end for
            }  // end inner if

            adapter.notifyDataSetChanged();

        }  // end if
    }  // end onClick
}  // end RowSelectListener
