/*
 * Finds the checked return service in the radio group. If one is checked, it stores the choice and
 * the service count, opens RegisterInfo and finishes this activity. Otherwise it asks the user to
 * pick a service.
 */
package com.solsanor.iraja;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.solsanor.classes.RajaService;

class ServiceSelectClickListener implements View.OnClickListener {
    final LoadServicesTask owner;
    private final RadioGroup group;

    ServiceSelectClickListener(LoadServicesTask owner, RadioGroup group) {
        this.owner = owner;
        this.group = group;
    }

    @Override
    public void onClick(View view) {
        boolean selected = false;
        String serviceId = "";
        // Every child is cast to RadioButton, so the group must hold only radio buttons, and the
        // first checked one is used.
        for (int i = 0; i < group.getChildCount(); i++) {
            RadioButton radio = (RadioButton) group.getChildAt(i);
            if (radio.isChecked()) {
                selected = true;
                // The tag carries the service id, and a checked button without a tag throws here.
                serviceId = radio.getTag().toString();
                break;
            }
        }
        if (selected) {
            // The count and code are handed over through static fields because the Intent carries
            // no extras.
            RegisterInfo.returnServiceCount = owner.activity.returnServiceCount;
            RajaService.returnServiceCode = serviceId;
            owner.activity.startActivity(new Intent(owner.activity, RegisterInfo.class));
            owner.activity.finish();
        } else {
            Toast.makeText(owner.activity, "یکی از سرویس ها را انتخاب کنید", Toast.LENGTH_SHORT).show();
        }
    }
}
