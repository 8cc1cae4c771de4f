/*
 * Adds one adult per click and shows the new count in the given text view.
 */
package com.solsanor.iraja;

import android.view.View;

import com.solsanor.classes.TextViewPlus2;

class AdultCountIncrementListener implements View.OnClickListener {
    final PassengerDialogOpener opener;
    private final TextViewPlus2 adultCountTextView;

    AdultCountIncrementListener(PassengerDialogOpener opener, TextViewPlus2 adultCountTextView) {
        this.opener = opener;
        this.adultCountTextView = adultCountTextView;
    }

    @Override
    public void onClick(View v) {
        // The count is a static MainActivity field, and no upper bound is checked here.
        MainActivity.adultCount++;
        this.adultCountTextView.setText(String.valueOf(MainActivity.adultCount));
    }
}
