package com.solsanor.iraja;

import android.view.View;

import com.solsanor.classes.TextViewPlus2;

class SecondCountIncrementListener implements View.OnClickListener {
    final PassengerDialogOpener opener;
    private final TextViewPlus2 secondCountTextView;

    SecondCountIncrementListener(PassengerDialogOpener opener, TextViewPlus2 secondCountTextView) {
        this.opener = opener;
        this.secondCountTextView = secondCountTextView;
    }

    @Override
    public void onClick(View v) {
        // No upper limit is applied here; the count rises on every tap.
        MainActivity.childCount++;
        this.secondCountTextView.setText(String.valueOf(MainActivity.childCount));
    }
}
