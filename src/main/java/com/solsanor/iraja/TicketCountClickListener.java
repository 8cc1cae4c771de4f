package com.solsanor.iraja;

import android.view.View;
import android.widget.Toast;

import com.solsanor.classes.TextViewPlus2;

/**
 * Increments the shared ticket count on each click, capped at maxCount; the count lives on the
 * activity so every listener sees it.
 */
class TicketCountClickListener implements View.OnClickListener {
    final LoadServicesTask panel;
    private final int maxCount;
    private final TextViewPlus2 countView;

    TicketCountClickListener(LoadServicesTask panel, int maxCount, TextViewPlus2 countView) {
        this.panel = panel;
        this.maxCount = maxCount;
        this.countView = countView;
    }

    @Override
    public void onClick(View view) {
        panel.activity.returnServiceCount++;
        if (panel.activity.returnServiceCount <= maxCount) {
            countView.setText(String.valueOf(panel.activity.returnServiceCount));
        } else {
            // Undo the increment so the count never exceeds maxCount, e.g. max 3 stays 3 on a
            // fourth click.
            panel.activity.returnServiceCount = maxCount;
            Toast.makeText(view.getContext(), "تعداد سرویس نمی تواند بیشتر از تعداد بلیت باشد", Toast.LENGTH_SHORT).show();
        }
    }
}
