/*
 * Handles the senior minus button in the passenger dialog by lowering MainActivity's static senior
 * count and showing the result in the dialog's senior label.
 */
package com.solsanor.iraja;

import android.view.View;

import com.solsanor.classes.TextViewPlus2;

class SeniorCountDecrementListener implements View.OnClickListener {
    final PassengerDialogOpener opener;
    private final TextViewPlus2 seniorCountTextView;

    SeniorCountDecrementListener(PassengerDialogOpener opener, TextViewPlus2 seniorCountTextView) {
        this.opener = opener;
        this.seniorCountTextView = seniorCountTextView;
    }

    @Override
    public void onClick(View v) {
        if (MainActivity.seniorCount > 0) {
            MainActivity.seniorCount--;
        }
        // This runs even at zero, so the label is rewritten with the unchanged count; the check
        // above keeps the count from going below zero.
        this.seniorCountTextView.setText(String.valueOf(MainActivity.seniorCount));
    }
}
