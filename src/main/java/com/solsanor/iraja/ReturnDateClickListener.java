/*
 * Resets the return date to the departure date: it moves the seek bar to 5, copies the shared
 * departure date into returnDate and shows it, formatted, in the return date label.
 */
package com.solsanor.iraja;

import android.view.View;

import com.solsanor.classes.DateFormatUtils;

class ReturnDateClickListener implements View.OnClickListener {

	final MainActivity activity;

	ReturnDateClickListener(MainActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.seekBar.setProgress(5);
		MainActivity.returnDate = MainActivity.departureDate;
		activity.toDateText.setText("تاریخ برگشت:  " + DateFormatUtils.formatDate(MainActivity.departureDate));
	}
}
