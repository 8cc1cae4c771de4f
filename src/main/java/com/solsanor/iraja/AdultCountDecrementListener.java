/*
 * Handles the adult minus button in the passenger dialog by lowering MainActivity's static adult
 * count and showing the result in the dialog's adult label.
 */
package com.solsanor.iraja;

import android.view.View;

import com.solsanor.classes.TextViewPlus2;

class AdultCountDecrementListener implements View.OnClickListener {
    final PassengerDialogOpener opener;
    private final TextViewPlus2 adultCountTextView;

    AdultCountDecrementListener(PassengerDialogOpener opener, TextViewPlus2 adultCountTextView) {
        this.opener = opener;
        this.adultCountTextView = adultCountTextView;
    }

    @Override
    public void onClick(View v) {
        if (MainActivity.adultCount > 0) {
            MainActivity.adultCount--;
        }
        // This runs even at zero, so the label is rewritten with the unchanged count; the check
        // above keeps the count from going below zero.
        this.adultCountTextView.setText(String.valueOf(MainActivity.adultCount));
    }
}
