/*
 * Raises the shared service count by one, never above the maximum fixed at construction. With a
 * maximum of 3, a count of 2 becomes 3 and is shown; a count of 3 goes to 4, is put back to 3, and
 * a toast shows while the text stays unchanged. Together with ServiceMinusListener, this keeps
 * count between 1 and the maximum.
 */
package com.solsanor.classes;

import android.view.View;
import android.widget.Toast;

class ServicePlusListener implements View.OnClickListener {
    final ServiceFetchTask owner;
    private final int maxCount;
    private final TextViewPlus2 countView;

    ServicePlusListener(ServiceFetchTask owner, int maxCount, TextViewPlus2 countView) {
        this.owner = owner;
        this.maxCount = maxCount;
        this.countView = countView;
    }

    @Override
    public void onClick(View v) {
        // check the count of passengers
        owner.adapter.count++;
        if (owner.adapter.count > maxCount) {
            owner.adapter.count = maxCount;

            Toast.makeText(v.getContext(),
                    "\u062a\u0639\u062f\u0627\u062f \u0633\u0631\u0648\u06cc\u0633 \u0646\u0645\u06cc \u062a\u0648\u0627\u0646\u062f \u0628\u06cc\u0634\u062a\u0631 \u0627\u0632 \u062a\u0639\u062f\u0627\u062f \u0628\u0644\u06cc\u062a \u0628\u0627\u0634\u062f",
                    Toast.LENGTH_SHORT).show();
        } else {
            countView.setText(String.valueOf(owner.adapter.count));
        }
    }
}
