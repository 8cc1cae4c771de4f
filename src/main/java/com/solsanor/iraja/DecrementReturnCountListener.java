/*
 * Lowers the return service count, never below 1, for the return dialog opened by
 * DepartServiceSelectListener. It reaches the activity through owner.owner. At 1, a click resets
 * the count to 1 and toasts instead of updating the label, so the shown number stays 1.
 */
package com.solsanor.iraja;

import android.view.View;
import android.widget.Toast;

import com.solsanor.classes.TextViewPlus2;

class DecrementReturnCountListener implements View.OnClickListener {
    final DepartServiceSelectListener owner;
    private final TextViewPlus2 countView;

    DecrementReturnCountListener(DepartServiceSelectListener owner, TextViewPlus2 countView) {
        this.owner = owner;
        this.countView = countView;
    }

    @Override
    public void onClick(View v) {
        owner.owner.activity.returnServiceCount--;
        if (owner.owner.activity.returnServiceCount < 1) {
            owner.owner.activity.returnServiceCount = 1;
            Toast.makeText(v.getContext(), "تعداد سرویس باید بیشتر از یک باشد", Toast.LENGTH_SHORT).show();
        } else {
            countView.setText(String.valueOf(owner.owner.activity.returnServiceCount));
        }
    }
}
