/*
 * Handles a picked return date. A date later than departure is stored and shown; any other pick
 * shows a toast and falls back to the departure date. The picker is closed either way.
 */
package com.solsanor.iraja;

import android.view.View;
import android.widget.Toast;

import com.solsanor.classes.DateFormatUtils;
import com.solsanor.datepicker.CalendarDateListener;
import com.solsanor.datepicker.DatePickerDialogFragment;

import java.util.Date;

class ReturnDateSelectedListener extends CalendarDateListener {
    final ReturnDatePickerOpener opener;

    ReturnDateSelectedListener(ReturnDatePickerOpener opener) {
        super();
        this.opener = opener;
    }

    @Override
    public void onDateSelected(Date date, View view) {
        MainActivity activity = opener.activity;
        // This compares full Date values, so the time of day counts, and a pick equal to the
        // departure instant takes the fallback branch.
        if (date.compareTo(MainActivity.departureDate) > 0) {
            MainActivity.returnDate = date;
            DatePickerDialogFragment.selectedDateText.setText(DateFormatUtils.formatDate(MainActivity.returnDate));
            activity.toDateText.setText("تاریخ برگشت:  " + DateFormatUtils.formatDate(MainActivity.returnDate));
        } else {
            Toast.makeText(activity, "تاریخ برگشت باید حداقل یک روز بعد باشد", Toast.LENGTH_SHORT).show();
            // The fallback still writes a return equal to the departure date, so this path never
            // leaves the stored return before departure.
            MainActivity.returnDate = MainActivity.departureDate;
            DatePickerDialogFragment.selectedDateText.setText(DateFormatUtils.formatDate(MainActivity.returnDate));
            activity.toDateText.setText("تاریخ برگشت:  " + DateFormatUtils.formatDate(MainActivity.returnDate));
        }
        // Dismissing after both branches means a rejected pick also closes the picker.
        activity.datePicker.dismiss();
    }

    @Override
    public void onDateLongClicked(Date date, View view) {
    }

    @Override
    public void onMonthChanged(int month, int year) {
    }

    @Override
    public void onDialogShown() {
    }
}
