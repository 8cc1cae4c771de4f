/*
 * Confirms the date chosen in the birth-date dialog. The date is accepted only if the picked year
 * is more than 12 below the current year. An accepted date is written into the birth-date button
 * as year/month/day, with month and day zero-padded, and the dialog is closed. Otherwise a toast
 * is shown and the dialog stays open for another pick.
 */
package com.solsanor.iraja;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.Toast;

import com.solsanor.classes.PersianDateUtils;

class BirthDateConfirmListener implements View.OnClickListener {
    final BirthDatePickerListener parent;
    private final Dialog mDialog;
    private final Button mButton;
    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker dayPicker;

    /**
     * Arguments come in month, day, year order, which differs from the order of the field
     * declarations.
     */
    BirthDateConfirmListener(BirthDatePickerListener parent, NumberPicker monthPicker, NumberPicker dayPicker, NumberPicker yearPicker, Button button, Dialog dialog) {
        this.parent = parent;
        this.monthPicker = monthPicker;
        this.dayPicker = dayPicker;
        this.yearPicker = yearPicker;
        this.mButton = button;
        this.mDialog = dialog;
    }

    public void onClick(View v) {
        String day;
        String month;
        String monthValue = String.valueOf(this.monthPicker.getValue());
        String dayValue = String.valueOf(this.dayPicker.getValue());
        String year = String.valueOf(this.yearPicker.getValue());
        // Only whole years are compared, using the first slash-separated part of the current date:
        // with a current year of 1403, a pick of 1390 gives 13 and passes, while 1391 gives 12 and
        // fails.
        if (Integer.valueOf(PersianDateUtils.getCurrentDate().split("/")[0]).intValue() - this.yearPicker.getValue() > 12) {
            // Single digits get a leading zero, so month 4 becomes 04; the year needs none because
            // the picker never goes below 1290.
            if (Integer.valueOf(monthValue).intValue() < 10) {
                month = "0" + monthValue;
            } else {
                month = monthValue;
            }
            if (Integer.valueOf(dayValue).intValue() < 10) {
                day = "0" + dayValue;
            } else {
                day = dayValue;
            }
            this.mButton.setText(year + "/" + month + "/" + day);
            this.mDialog.dismiss();
            return;
        }
        Toast.makeText(v.getContext(), "\u0633\u0646 \u0645\u0633\u0627\u0641\u0631 \u0628\u0627\u06cc\u062f \u0628\u06cc\u0634\u062a\u0631 \u0627\u0632 12 \u0628\u0627\u0634\u062f", Toast.LENGTH_SHORT).show();
    }
}
