/*
 * Adds one child per click and shows the new count in the given text view.
 */
package com.solsanor.iraja;

import android.view.View;

import com.solsanor.classes.TextViewPlus2;

class ChildCountIncrementListener implements View.OnClickListener {
    final PassengerDialogOpener opener;
    private final TextViewPlus2 childCountTextView;

    ChildCountIncrementListener(PassengerDialogOpener opener, TextViewPlus2 childCountTextView) {
        this.opener = opener;
        this.childCountTextView = childCountTextView;
    }

    @Override
    public void onClick(View v) {
        // The count is a static MainActivity field, and no upper bound is checked here.
        MainActivity.childCount++;
        this.childCountTextView.setText(String.valueOf(MainActivity.childCount));
    }
}
