/*
 * Lowers the return service count, never below 1, for the return dialog that LoadServicesTask
 * opens directly when there is no departure choice. At 1, a click resets the count to 1 and toasts
 * instead of updating the label, so the display stays at 1.
 */
package com.solsanor.iraja;

import android.view.View;
import android.widget.Toast;

import com.solsanor.classes.TextViewPlus2;

class DecrementReturnServiceCountListener implements View.OnClickListener {
    final LoadServicesTask owner;
    private final TextViewPlus2 countView;

    DecrementReturnServiceCountListener(LoadServicesTask owner, TextViewPlus2 countView) {
        this.owner = owner;
        this.countView = countView;
    }

    @Override
    public void onClick(View v) {
        owner.activity.returnServiceCount--;
        if (owner.activity.returnServiceCount < 1) {
            owner.activity.returnServiceCount = 1;
            Toast.makeText(v.getContext(), "تعداد سرویس باید بیشتر از یک باشد", Toast.LENGTH_SHORT).show();
        } else {
            countView.setText(String.valueOf(owner.activity.returnServiceCount));
        }
    }
}
