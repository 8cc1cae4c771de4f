package com.solsanor.iraja;

import android.view.View;

import com.solsanor.classes.TextViewPlus2;

class ThirdCountIncrementListener implements View.OnClickListener {
    final PassengerDialogOpener opener;
    private final TextViewPlus2 thirdCountTextView;

    ThirdCountIncrementListener(PassengerDialogOpener opener, TextViewPlus2 thirdCountTextView) {
        this.opener = opener;
        this.thirdCountTextView = thirdCountTextView;
    }

    @Override
    public void onClick(View v) {
        // No upper limit is applied here; the count rises on every tap.
        MainActivity.infantCount++;
        this.thirdCountTextView.setText(String.valueOf(MainActivity.infantCount));
    }
}
