/*
 * Opens the birth-date dialog for one passenger's button, with year, month and day pickers given
 * bounds and defaults. The pickers are pre-set from the button's current text once a date has been
 * chosen before. Confirmation is handled by BirthDateConfirmListener on the dialog's rel layout,
 * which validates the choice and writes it back to the same button.
 */
package com.solsanor.iraja;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;

import com.solsanor.classes.PersianDateUtils;

class BirthDatePickerListener implements View.OnClickListener {
    final RegisterInfo registerInfo;
    private final Button mButton;

    BirthDatePickerListener(RegisterInfo registerInfo, Button button) {
        this.registerInfo = registerInfo;
        this.mButton = button;
    }

    public void onClick(View v) {
        Dialog dialog = new Dialog(v.getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.bdate);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Clearing these two window flags lets the dialog take focus and the input method, so the
        // pickers can also be typed into.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        NumberPicker yearPicker = (NumberPicker) dialog.findViewById(R.id.year);
        NumberPicker monthPicker = (NumberPicker) dialog.findViewById(R.id.month);
        NumberPicker dayPicker = (NumberPicker) dialog.findViewById(R.id.day);
        // The year range runs from 1290 up to PersianDateUtils.getCurrentYear(), with 1350 as the
        // default.
        yearPicker.setMinValue(1290);
        yearPicker.setMaxValue(PersianDateUtils.getCurrentYear());
        yearPicker.setValue(1350);
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        dayPicker.setMinValue(1);
        dayPicker.setMaxValue(31);
        String buttonText = this.mButton.getText().toString();
        // A slash marks text written in year/month/day form by BirthDateConfirmListener, so
        // reopening the dialog restores the last accepted date. Each of the three parts must parse
        // as an integer, or Integer.valueOf throws.
        if (buttonText.contains("/")) {
            String[] birthDate = buttonText.split("/");
            yearPicker.setValue(Integer.valueOf(birthDate[0]).intValue());
            monthPicker.setValue(Integer.valueOf(birthDate[1]).intValue());
            dayPicker.setValue(Integer.valueOf(birthDate[2]).intValue());
        }
        ((RelativeLayout) dialog.findViewById(R.id.rel)).setOnClickListener(new BirthDateConfirmListener(this, monthPicker, dayPicker, yearPicker, this.mButton, dialog));
        dialog.show();
    }
}
