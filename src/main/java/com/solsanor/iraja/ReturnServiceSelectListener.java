/*
 * Confirms the return service in the dialog opened by DepartServiceSelectListener. It takes the
 * tag of the first checked radio button as the return code, copies the return count into
 * RegisterInfo, then opens RegisterInfo and finishes ResActivity. With nothing checked it only
 * toasts, and the dialog stays open.
 */
package com.solsanor.iraja;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.solsanor.classes.RajaService;

class ReturnServiceSelectListener implements View.OnClickListener {
    final DepartServiceSelectListener owner;
    private final RadioGroup group;

    ReturnServiceSelectListener(DepartServiceSelectListener owner, RadioGroup group) {
        this.owner = owner;
        this.group = group;
    }

    @Override
    public void onClick(View v) {
        int i = 0;
        String serviceCode = "";
        int checkedCount = 0;
        // Stops at the first checked child; each child must be a RadioButton with a tag, or the
        // cast or toString throws.
        while (true) {
            if (i >= this.group.getChildCount()) {
                break;
            }
            RadioButton rb = (RadioButton) this.group.getChildAt(i);
            if (rb.isChecked()) {
                serviceCode = rb.getTag().toString();
                checkedCount = 1;
                break;
            }
            i++;
        }
        if (checkedCount != 0) {
            // Stores the return count as returnServiceCount and the code as returnServiceCode; departServiceCount
            // was set in the step before.
            RegisterInfo.returnServiceCount = owner.owner.activity.returnServiceCount;
            RajaService.returnServiceCode = serviceCode;
            owner.owner.activity.startActivity(new Intent(owner.owner.activity, RegisterInfo.class));
            owner.owner.activity.finish();
            return;
        }
        Toast.makeText(owner.owner.activity, "یکی از سرویس ها را انتخاب کنید", Toast.LENGTH_SHORT).show();
    }
}
