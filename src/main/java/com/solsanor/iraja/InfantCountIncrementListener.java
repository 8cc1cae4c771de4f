/*
 * Adds one infant per click and shows the new count in the given text view.
 */
package com.solsanor.iraja;

import android.view.View;

import com.solsanor.classes.TextViewPlus2;

class InfantCountIncrementListener implements View.OnClickListener {
    final PassengerDialogOpener opener;
    private final TextViewPlus2 infantCountTextView;

    InfantCountIncrementListener(PassengerDialogOpener opener, TextViewPlus2 infantCountTextView) {
        this.opener = opener;
        this.infantCountTextView = infantCountTextView;
    }

    @Override
    public void onClick(View v) {
        // The count is a static MainActivity field, and no upper bound is checked here.
        MainActivity.infantCount++;
        this.infantCountTextView.setText(String.valueOf(MainActivity.infantCount));
    }
}
