/*
 * Handles the child minus button in the passenger dialog by lowering MainActivity's static child
 * count and showing the result in the dialog's child label.
 */
package com.solsanor.iraja;

import android.view.View;

import com.solsanor.classes.TextViewPlus2;

class ChildCountDecrementListener implements View.OnClickListener {
    final PassengerDialogOpener opener;
    private final TextViewPlus2 childCountTextView;

    ChildCountDecrementListener(PassengerDialogOpener opener, TextViewPlus2 childCountTextView) {
        this.opener = opener;
        this.childCountTextView = childCountTextView;
    }

    @Override
    public void onClick(View v) {
        if (MainActivity.childCount > 0) {
            MainActivity.childCount--;
        }
        // This runs even at zero, so the label is rewritten with the unchanged count; the check
        // above keeps the count from going below zero.
        this.childCountTextView.setText(String.valueOf(MainActivity.childCount));
    }
}
