package com.solsanor.iraja;

import android.view.View;

import com.solsanor.classes.TextViewPlus2;

class SecondCountDecrementListener implements View.OnClickListener {
    final PassengerDialogOpener opener;
    private final TextViewPlus2 secondCountTextView;

    SecondCountDecrementListener(PassengerDialogOpener opener, TextViewPlus2 secondCountTextView) {
        this.opener = opener;
        this.secondCountTextView = secondCountTextView;
    }

    @Override
    public void onClick(View v) {
        // Keeps the child count from going below zero; the label is refreshed even when nothing
        // changed.
        if (MainActivity.childCount > 0) {
            MainActivity.childCount--;
        }
        this.secondCountTextView.setText(String.valueOf(MainActivity.childCount));
    }
}
