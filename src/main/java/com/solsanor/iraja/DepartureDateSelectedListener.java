/*
 * Checks a picked departure date, stores it in MainActivity's static departureDate and its label,
 * pushes the return date forward when it would fall before departure, and closes the picker.
 */
package com.solsanor.iraja;

import android.view.View;
import android.widget.Toast;

import com.solsanor.classes.DateFormatUtils;
import com.solsanor.datepicker.CalendarDateListener;
import com.solsanor.datepicker.DatePickerDialogFragment;

import java.util.Date;

class DepartureDateSelectedListener extends CalendarDateListener {
    final DepartureDatePickerOpener opener;

    DepartureDateSelectedListener(DepartureDatePickerOpener opener) {
        super();
        this.opener = opener;
    }

    @Override
    public void onDateSelected(Date date, View view) {
        MainActivity activity = opener.activity;
        // A departure date in the past is rejected unless it is today
        if (date.compareTo(new Date()) <= 0 && !DateFormatUtils.isSameDate(date)) {
            Toast.makeText(activity, "تاریخ رفت اشتباه است و باید امروز یا جلوتر باشد", Toast.LENGTH_SHORT).show();
        } else {
            MainActivity.departureDate = date;
            DatePickerDialogFragment.selectedDateText.setText(DateFormatUtils.formatDate(MainActivity.departureDate));
            activity.fromDateText.setText("تاریخ رفت:  " + DateFormatUtils.formatDate(MainActivity.departureDate));
            // Keeps return no earlier than departure: choosing a departure after the stored return
            // moves the return to the same date.
            if (MainActivity.departureDate.compareTo(MainActivity.returnDate) > 0) {
                MainActivity.returnDate = MainActivity.departureDate;
                // An empty return label is what the seek bar's high position leaves. In that case
                // only the stored return date changes and the label stays blank.
                if (activity.toDateText.getText().length() > 0) {
                    DatePickerDialogFragment.selectedDateText.setText(DateFormatUtils.formatDate(MainActivity.returnDate));
                    activity.toDateText.setText("تاریخ برگشت:  " + DateFormatUtils.formatDate(MainActivity.returnDate));
                }
            }
        }
        // This runs after both branches, so a rejected date still closes the picker and the
        // previous departure date is kept.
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
