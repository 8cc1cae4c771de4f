/*
 * Handles the infant minus button in the passenger dialog by lowering MainActivity's static infant
 * count and showing the result in the dialog's infant label.
 */
package com.solsanor.iraja;

import android.view.View;

import com.solsanor.classes.TextViewPlus2;

class InfantCountDecrementListener implements View.OnClickListener {
    final PassengerDialogOpener opener;
    private final TextViewPlus2 infantCountTextView;

    InfantCountDecrementListener(PassengerDialogOpener opener, TextViewPlus2 infantCountTextView) {
        this.opener = opener;
        this.infantCountTextView = infantCountTextView;
    }

    @Override
    public void onClick(View v) {
        if (MainActivity.infantCount > 0) {
            MainActivity.infantCount--;
        }
        // This runs even at zero, so the label is rewritten with the unchanged count; the check
        // above keeps the count from going below zero.
        this.infantCountTextView.setText(String.valueOf(MainActivity.infantCount));
    }
}
