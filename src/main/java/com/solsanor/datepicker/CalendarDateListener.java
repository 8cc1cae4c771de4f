package com.solsanor.datepicker;

import android.view.View;

import java.util.Date;

/**
 * Told of the day tapped in a DatePickerDialogFragment.
 */
public abstract class CalendarDateListener {

	public abstract void onDateSelected(Date date, View view);

	/**
	 * Optional hooks whose defaults do nothing. The picker itself only calls onDateSelected.
	 */
	public void onDateLongClicked(Date date, View view) {
	}

	public void onMonthChanged(int month, int year) {
	}

	public void onDialogShown() {
	}
}
