/*
 * Raises the return service count, reached through owner.owner, capped at maxCount, which comes
 * from DepartServiceSelectListener's own cap. Going past the cap resets the count to maxCount and
 * toasts instead of relabelling. With 2 passengers, a click at 2 goes to 3, is put back to 2, and
 * the label keeps showing 2.
 */
package com.solsanor.iraja;

import android.view.View;
import android.widget.Toast;

import com.solsanor.classes.TextViewPlus2;

class IncrementReturnCountListener implements View.OnClickListener {
    final DepartServiceSelectListener owner;
    private final int maxCount;
    private final TextViewPlus2 countView;

    IncrementReturnCountListener(DepartServiceSelectListener owner, int maxCount, TextViewPlus2 countView) {
        this.owner = owner;
        this.maxCount = maxCount;
        this.countView = countView;
    }

    @Override
    public void onClick(View v) {
        owner.owner.activity.returnServiceCount++;
        if (owner.owner.activity.returnServiceCount > maxCount) {
            owner.owner.activity.returnServiceCount = maxCount;
            Toast.makeText(v.getContext(), "تعداد سرویس نمی تواند بیشتر از تعداد بلیت باشد", Toast.LENGTH_SHORT).show();
        } else {
            countView.setText(String.valueOf(owner.owner.activity.returnServiceCount));
        }
    }
}
