/*
 * Opens a new date picker dialog for the return date and attaches a ReturnDateSelectedListener to
 * handle the chosen day.
 */
package com.solsanor.iraja;

import android.os.Bundle;
import android.view.View;

import com.solsanor.datepicker.DatePickerDialogFragment;

class ReturnDatePickerOpener implements View.OnClickListener {
    final MainActivity activity;

    ReturnDatePickerOpener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The picker is stored on the activity so the selection listener can dismiss this same
        // instance after a pick.
        activity.datePicker = new DatePickerDialogFragment(false);
        ReturnDateSelectedListener listener = new ReturnDateSelectedListener(this);
        activity.datePicker.setCalendarListener(listener);
        Bundle b = new Bundle();
        activity.datePicker.setArguments(b);
        activity.datePicker.show(activity.getSupportFragmentManager(), "CALDROID_DIALOG_FRAGMENT");
    }
}
