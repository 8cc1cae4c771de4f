package com.solsanor.iraja;

import android.view.View;

import com.solsanor.classes.TextViewPlus2;

class ThirdCountDecrementListener implements View.OnClickListener {
    final PassengerDialogOpener opener;
    private final TextViewPlus2 thirdCountTextView;

    ThirdCountDecrementListener(PassengerDialogOpener opener, TextViewPlus2 thirdCountTextView) {
        this.opener = opener;
        this.thirdCountTextView = thirdCountTextView;
    }

    @Override
    public void onClick(View v) {
        // Keeps the infant count from going below zero; the label is refreshed even when nothing
        // changed.
        if (MainActivity.infantCount > 0) {
            MainActivity.infantCount--;
        }
        this.thirdCountTextView.setText(String.valueOf(MainActivity.infantCount));
    }
}
