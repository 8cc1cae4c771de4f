/*
 * Raises the departure service count on the ResActivity reached through the owning
 * LoadServicesTask, capped at maxCount, which LoadServicesTask passes as the passenger count.
 * Going past the cap resets the count to maxCount and toasts without touching the label. With 3
 * passengers, a click at 3 goes to 4, is reset to 3, and the label still reads 3.
 */
package com.solsanor.iraja;

import android.view.View;
import android.widget.Toast;

import com.solsanor.classes.TextViewPlus2;

class IncrementDepartCountListener implements View.OnClickListener {
    final LoadServicesTask owner;
    private final int maxCount;
    private final TextViewPlus2 countView;

    IncrementDepartCountListener(LoadServicesTask owner, int maxCount, TextViewPlus2 countView) {
        this.owner = owner;
        this.maxCount = maxCount;
        this.countView = countView;
    }

    @Override
    public void onClick(View v) {
        owner.activity.departServiceCount++;
        if (owner.activity.departServiceCount > maxCount) {
            owner.activity.departServiceCount = maxCount;
            Toast.makeText(v.getContext(), "تعداد سرویس نمی تواند بیشتر از تعداد بلیت باشد", Toast.LENGTH_SHORT).show();
        } else {
            countView.setText(String.valueOf(owner.activity.departServiceCount));
        }
    }
}
