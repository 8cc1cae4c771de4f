package com.solsanor.iraja;

import android.view.View;

import com.solsanor.classes.TextViewPlus2;

class FourthCountIncrementListener implements View.OnClickListener {
    final PassengerDialogOpener opener;
    private final TextViewPlus2 fourthCountTextView;

    FourthCountIncrementListener(PassengerDialogOpener opener, TextViewPlus2 fourthCountTextView) {
        this.opener = opener;
        this.fourthCountTextView = fourthCountTextView;
    }

    @Override
    public void onClick(View v) {
        // No upper limit is applied here; the count rises on every tap.
        MainActivity.seniorCount++;
        this.fourthCountTextView.setText(String.valueOf(MainActivity.seniorCount));
    }
}
