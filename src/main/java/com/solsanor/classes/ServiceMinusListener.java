/*
 * Lowers the shared service count by one, never below 1. For example, at 2 it becomes 1 and the
 * text shows 1; at 1 it drops to 0, is put back to 1, and a toast shows while the text stays as it
 * was.
 */
package com.solsanor.classes;

import android.view.View;
import android.widget.Toast;

class ServiceMinusListener implements View.OnClickListener {
    final ServiceFetchTask owner;
    private final TextViewPlus2 countView;

    ServiceMinusListener(ServiceFetchTask owner, TextViewPlus2 countView) {
        this.owner = owner;
        this.countView = countView;
    }

    @Override
    public void onClick(View v) {
        // check the count of passengers
        owner.adapter.count--;
        if (owner.adapter.count < 1) {
            owner.adapter.count = 1;

            Toast.makeText(v.getContext(),
                    "\u062a\u0639\u062f\u0627\u062f \u0633\u0631\u0648\u06cc\u0633 \u0628\u0627\u06cc\u062f \u0628\u06cc\u0634\u062a\u0631 \u0627\u0632 \u06cc\u06a9 \u0628\u0627\u0634\u062f",
                    Toast.LENGTH_SHORT).show();
        } else {
            countView.setText(String.valueOf(owner.adapter.count));
        }
    }
}
