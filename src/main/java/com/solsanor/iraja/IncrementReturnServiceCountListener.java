package com.solsanor.iraja;

import android.view.View;
import android.widget.Toast;

import com.solsanor.classes.TextViewPlus2;

/**
 * Increments the return service count on each click, capped at maxCount; the count lives on the
 * activity so every listener sees it.
 */
class IncrementReturnServiceCountListener implements View.OnClickListener {
    final LoadServicesTask owner;
    /**
     * Upper bound for returnServiceCount, fixed when the listener is created.
     */
    private final int maxCount;
    private final TextViewPlus2 countView;

    IncrementReturnServiceCountListener(LoadServicesTask owner, int maxCount, TextViewPlus2 countView) {
        this.owner = owner;
        this.maxCount = maxCount;
        this.countView = countView;
    }

    @Override
    public void onClick(View view) {
        // Incremented before the check, so a click at the cap briefly takes the count to maxCount
        // + 1 before it is reset.
        owner.activity.returnServiceCount++;
        if (owner.activity.returnServiceCount <= maxCount) {
            // The label changes only when the new count stays within the cap.
            countView.setText(String.valueOf(owner.activity.returnServiceCount));
        } else {
            // Undo the increment so the count never exceeds maxCount, e.g. max 3 stays 3 on a
            // fourth click.
            owner.activity.returnServiceCount = maxCount;
            Toast.makeText(view.getContext(), "تعداد سرویس نمی تواند بیشتر از تعداد بلیت باشد", Toast.LENGTH_SHORT).show();
        }
    }
}
