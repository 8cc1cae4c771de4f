/*
 * Increments the shared static senior count on each click and shows the new value in the given
 * text view.
 */
package com.solsanor.iraja;

import android.view.View;

import com.solsanor.classes.TextViewPlus2;

class SeniorCountIncrementListener implements View.OnClickListener {
    final PassengerDialogOpener opener;
    private final TextViewPlus2 seniorCountTextView;

    SeniorCountIncrementListener(PassengerDialogOpener opener, TextViewPlus2 seniorCountTextView) {
        this.opener = opener;
        this.seniorCountTextView = seniorCountTextView;
    }

    @Override
    public void onClick(View v) {
        MainActivity.seniorCount++;
        this.seniorCountTextView.setText(String.valueOf(MainActivity.seniorCount));
    }
}
