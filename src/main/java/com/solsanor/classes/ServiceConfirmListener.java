/*
 * Confirms the service dialog. It takes the tag of the first checked radio button as the service
 * code and stores it with the adapter's current count, then opens RegisterInfo and finishes the
 * host activity; with nothing checked it only shows a toast.
 */
package com.solsanor.classes;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.solsanor.iraja.RegisterInfo;

class ServiceConfirmListener implements View.OnClickListener {
    final ServiceFetchTask owner;
    private final RadioGroup group;

    ServiceConfirmListener(ServiceFetchTask owner, RadioGroup group) {
        this.owner = owner;
        this.group = group;
    }

    @Override
    public void onClick(View v) {
        String serviceCode = "";
        boolean selected = false;

        for (int i = 0; i < group.getChildCount(); i++) {
            // Each child of the group is cast to RadioButton; its tag holds the ServiceCode that
            // ServiceFetchTask set.
            RadioButton btn = (RadioButton) group.getChildAt(i);
            if (btn.isChecked()) {
                selected = true;
                serviceCode = btn.getTag().toString();
                break;
            }
        }

        if (selected) {
            // adapter.count here is whatever value the plus and minus listeners left, between 1
            // and the passenger total.
            RegisterInfo.departServiceCount = owner.adapter.count;
            RajaService.departServiceCode = serviceCode;
            owner.adapter.context.startActivity(new Intent(owner.adapter.context, RegisterInfo.class));
            ((Activity) owner.adapter.context).finish();
        } else {
            Toast.makeText(owner.adapter.context,
                    "\u06cc\u06a9\u06cc \u0627\u0632 \u0633\u0631\u0648\u06cc\u0633 \u0647\u0627 \u0631\u0627 \u0627\u0646\u062a\u062e\u0627\u0628 \u06a9\u0646\u06cc\u062f",
                    Toast.LENGTH_SHORT).show();
        }
    }
}
