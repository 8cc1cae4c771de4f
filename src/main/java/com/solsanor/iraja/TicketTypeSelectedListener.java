/*
 * Applies the choice from the ticket-type dialog: it writes the matching code into MainActivity's
 * static ticketType, sets the activity's ticket-type label, and dismisses the dialog.
 */
package com.solsanor.iraja;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.RadioButton;

class TicketTypeSelectedListener implements View.OnClickListener {
    final TicketTypeDialogOpener opener;
    private final RadioButton interCityRadioButton;
    private final RadioButton normalRadioButton;
    private final Dialog dialog;

    TicketTypeSelectedListener(TicketTypeDialogOpener opener, RadioButton normalRadioButton, RadioButton interCityRadioButton, Dialog dialog) {
        this.opener = opener;
        this.normalRadioButton = normalRadioButton;
        this.interCityRadioButton = interCityRadioButton;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        MainActivity activity = opener.activity;
        // The label colour is set to black on every confirm, whichever button is checked.
        activity.ticketTypeText.setTextColor(Color.parseColor("#000000"));
        if (this.normalRadioButton.isChecked()) {
            MainActivity.ticketType = 2;
            activity.ticketTypeText.setText(new StringBuilder("نوع بلیت").append(": ").append("عادی").toString());
        } else if (this.interCityRadioButton.isChecked()) {
            MainActivity.ticketType = 56;
            activity.ticketTypeText.setText(new StringBuilder("نوع بلیت").append(": ").append("بین راهی").toString());
        } else {
            MainActivity.ticketType = 61;
            activity.ticketTypeText.setText(new StringBuilder("نوع بلیت").append(": ").append("حمل خودرو").toString());
        }
        this.dialog.dismiss();
    }
}
