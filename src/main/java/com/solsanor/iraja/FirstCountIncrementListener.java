package com.solsanor.iraja;

import android.view.View;

import com.solsanor.classes.TextViewPlus2;

class FirstCountIncrementListener implements View.OnClickListener {
    final PassengerDialogOpener opener;
    private final TextViewPlus2 firstCountTextView;

    FirstCountIncrementListener(PassengerDialogOpener opener, TextViewPlus2 firstCountTextView) {
        this.opener = opener;
        this.firstCountTextView = firstCountTextView;
    }

    @Override
    public void onClick(View v) {
        // No upper limit is applied here; the count rises on every tap.
        MainActivity.adultCount++;
        this.firstCountTextView.setText(String.valueOf(MainActivity.adultCount));
    }
}
