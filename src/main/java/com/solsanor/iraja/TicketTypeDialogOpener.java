/*
 * Shows a dialog of three radio buttons for MainActivity's static ticketType and preselects the
 * one matching the current code. It then hands the dialog to a TicketTypeSelectedListener, which
 * stores the choice when the done area is tapped.
 */
package com.solsanor.iraja;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

class TicketTypeDialogOpener implements View.OnClickListener {
    final MainActivity activity;

    TicketTypeDialogOpener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Dialog dialog = new Dialog(v.getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.location);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        RadioButton normalRadioButton = (RadioButton) dialog.findViewById(R.id.radio0);
        RadioButton interCityRadioButton = (RadioButton) dialog.findViewById(R.id.radio1);
        RadioButton cargoRadioButton = (RadioButton) dialog.findViewById(R.id.radio2);
        RelativeLayout doneLayout = (RelativeLayout) dialog.findViewById(R.id.rel);
        // Codes 2, 56 and 61 check radio0, radio1 and radio2; any other value leaves every button
        // unchecked.
        if (MainActivity.ticketType == 2) {
            normalRadioButton.setChecked(true);
        } else if (MainActivity.ticketType == 56) {
            interCityRadioButton.setChecked(true);
        } else if (MainActivity.ticketType == 61) {
            cargoRadioButton.setChecked(true);
        }
        // Only the first two buttons are passed on, because the listener treats the third choice
        // as the case where neither of them is checked.
        doneLayout.setOnClickListener(new TicketTypeSelectedListener(this, normalRadioButton, interCityRadioButton, dialog));
        dialog.show();
    }
}
