package com.solsanor.iraja;

import android.view.View;

import com.solsanor.classes.TextViewPlus2;

class FirstCountDecrementListener implements View.OnClickListener {
    final PassengerDialogOpener opener;
    private final TextViewPlus2 firstCountTextView;

    FirstCountDecrementListener(PassengerDialogOpener opener, TextViewPlus2 firstCountTextView) {
        this.opener = opener;
        this.firstCountTextView = firstCountTextView;
    }

    @Override
    public void onClick(View v) {
        // Keeps the adult count from going below zero; the label is refreshed even when nothing
        // changed.
        if (MainActivity.adultCount > 0) {
            MainActivity.adultCount--;
        }
        this.firstCountTextView.setText(String.valueOf(MainActivity.adultCount));
    }
}
