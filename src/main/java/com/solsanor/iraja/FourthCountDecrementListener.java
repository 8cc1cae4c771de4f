package com.solsanor.iraja;

import android.view.View;

import com.solsanor.classes.TextViewPlus2;

class FourthCountDecrementListener implements View.OnClickListener {
    final PassengerDialogOpener opener;
    private final TextViewPlus2 fourthCountTextView;

    FourthCountDecrementListener(PassengerDialogOpener opener, TextViewPlus2 fourthCountTextView) {
        this.opener = opener;
        this.fourthCountTextView = fourthCountTextView;
    }

    @Override
    public void onClick(View v) {
        // Keeps the senior count from going below zero; the label is refreshed even when nothing
        // changed.
        if (MainActivity.seniorCount > 0) {
            MainActivity.seniorCount--;
        }
        this.fourthCountTextView.setText(String.valueOf(MainActivity.seniorCount));
    }
}
