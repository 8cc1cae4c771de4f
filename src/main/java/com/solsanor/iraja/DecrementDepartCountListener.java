/*
 * Lowers the departure service count held on the ResActivity reached through the owning
 * LoadServicesTask, never below 1. At 1, a click drops the count to 0 and resets it to 1. It then
 * toasts and leaves the label unchanged, so a count of 1 stays 1.
 */
package com.solsanor.iraja;

import android.view.View;
import android.widget.Toast;

import com.solsanor.classes.TextViewPlus2;

class DecrementDepartCountListener implements View.OnClickListener {
    final LoadServicesTask owner;
    private final TextViewPlus2 countView;

    DecrementDepartCountListener(LoadServicesTask owner, TextViewPlus2 countView) {
        this.owner = owner;
        this.countView = countView;
    }

    @Override
    public void onClick(View v) {
        owner.activity.departServiceCount--;
        if (owner.activity.departServiceCount < 1) {
            owner.activity.departServiceCount = 1;
            Toast.makeText(v.getContext(), "تعداد سرویس باید بیشتر از یک باشد", Toast.LENGTH_SHORT).show();
        } else {
            countView.setText(String.valueOf(owner.activity.departServiceCount));
        }
    }
}
