/*
 * Turns a seek bar into a two-position switch: the low position copies the departure date into the
 * return date and shows it, and the high position clears the return-date label.
 */
package com.solsanor.iraja;

import android.widget.SeekBar;

import com.solsanor.classes.DateFormatUtils;

class DateSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
    final MainActivity activity;

    DateSeekBarChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStopTrackingTouch(SeekBar s) {
        // On release, progress under 40 snaps to 5 and mirrors the departure date. Anything else,
        // including 40 to 50, which onProgressChanged leaves unsnapped, goes to 70 and empties the
        // label.
        if (activity.seekBar.getProgress() < 40) {
            MainActivity.returnDate = MainActivity.departureDate;
            activity.toDateText.setText("تاریخ برگشت:  " + DateFormatUtils.formatDate(MainActivity.departureDate));
            activity.seekBar.setProgress(5);
        } else {
            activity.seekBar.setProgress(70);
            activity.toDateText.setText("");
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar s) {
    }

    // Snaps the bar to one of its two positions
    @Override
    public void onProgressChanged(SeekBar s, int progress, boolean fromUser) {
        // Values from 40 to 50 are left alone. Calling setProgress here can re-enter this
        // callback, but the snapped value lands in the same branch.
        if (progress < 40) {
            activity.seekBar.setProgress(5);
        } else if (progress > 50) {
            activity.seekBar.setProgress(70);
        }
    }
}
