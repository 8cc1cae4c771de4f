/*
 * Handles the confirm tap on the departure-service dialog. It finds the checked radio button, then
 * stores its tag as the departure service code and the current count in RegisterInfo. With more
 * than one return service it opens a second dialog for the return choice; otherwise it fixes the
 * return code to "0", opens RegisterInfo and finishes ResActivity. With nothing checked it only
 * toasts. The return dialog's count and confirm listeners keep this object as owner and reach the
 * activity through owner.owner.
 */
package com.solsanor.iraja;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.solsanor.classes.TextViewPlus2;
import com.solsanor.classes.RajaService;

import org.json.JSONArray;
import org.json.JSONObject;

class DepartServiceSelectListener implements View.OnClickListener {
    final LoadServicesTask owner;
    private final RadioGroup group;
    private final JSONArray returnServices;
    /**
     * Cap for the return count; LoadServicesTask passes the passenger count here.
     */
    private final int maxCount;

    DepartServiceSelectListener(LoadServicesTask owner, RadioGroup group, JSONArray returnServices, int maxCount) {
        this.owner = owner;
        this.group = group;
        this.returnServices = returnServices;
        this.maxCount = maxCount;
    }

    @Override
    public void onClick(View v) {
        int i = 0;
        String serviceCode = "";
        int checkedCount = 0;
        // Scans the children in order and stops at the first checked one; each child must be a
        // RadioButton with a tag, or the cast or toString throws.
        while (true) {
            if (i >= this.group.getChildCount()) {
                break;
            }
            RadioButton rb = (RadioButton) this.group.getChildAt(i);
            if (rb.isChecked()) {
                serviceCode = rb.getTag().toString();
                // checkedCount works as a flag and is only ever 0 or 1.
                checkedCount = 1;
                break;
            }
            i++;
        }
        if (checkedCount != 0) {
            // The count is copied into the static RegisterInfo field now, before either branch
            // below changes screens.
            RegisterInfo.departServiceCount = owner.activity.departServiceCount;
            RajaService.departServiceCode = serviceCode;
            // returnServices here is built from LoadServicesTask's returnJson.
            if (this.returnServices.length() > 1) {
                Dialog dialog = new Dialog(owner.activity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.service);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

                TextViewPlus2 title = (TextViewPlus2) dialog.findViewById(R.id.txt);
                title.setText("سرویس های قطار برگشت");
                title.setVisibility(View.VISIBLE);

                RadioGroup radioGroup = (RadioGroup) dialog.findViewById(R.id.radioGroup1);
                // A service missing ServiceCode, ServiceName or Amount throws inside the try and
                // is skipped, so the group can hold fewer buttons than returnServices has entries.
                for (int j = 0; j < this.returnServices.length(); j++) {
                    try {
                        JSONObject sv = this.returnServices.getJSONObject(j);
                        RadioButton rb = new RadioButton(owner.activity);
                        rb.setButtonDrawable(R.drawable.empty);
                        rb.setTag(sv.getString("ServiceCode"));
                        rb.setText(sv.getString("ServiceName") + " ( " + sv.getString("Amount") + "  ریال ) ");
                        rb.setTextColor(Color.parseColor("#000000"));
                        rb.setTypeface(Typeface.createFromAsset(owner.activity.getAssets(), "fonts/B Koodak Bold_0.ttf"));
                        radioGroup.addView(rb);
                    } catch (Exception e) {
                    }
                }

                TextViewPlus2 countText = (TextViewPlus2) dialog.findViewById(R.id.txt3);
                ((ImageView) dialog.findViewById(R.id.minun2)).setOnClickListener(new DecrementReturnCountListener(this, countText));
                ((ImageView) dialog.findViewById(R.id.addun2)).setOnClickListener(new IncrementReturnCountListener(this, this.maxCount, countText));
                // The label shows maxCount, the same start value as returnServiceCount.
                countText.setText(String.valueOf(this.maxCount));
                ((RelativeLayout) dialog.findViewById(R.id.rel)).setOnClickListener(new ReturnServiceSelectListener(this, radioGroup));
                // RegisterInfo is not opened here; that happens only once
                // ReturnServiceSelectListener confirms a return service.
                dialog.show();
                return;
            }
            // With zero or one return service no choice is offered, so the return count in
            // RegisterInfo keeps whatever LoadServicesTask set, which is 0.
            RajaService.returnServiceCode = "0";
            owner.activity.startActivity(new Intent(owner.activity, RegisterInfo.class));
            owner.activity.finish();
            return;
        }
        // Only reached when no button is checked; nothing dismisses the dialog, so the user can
        // pick again.
        Toast.makeText(owner.activity, "یکی از سرویس ها را انتخاب کنید", Toast.LENGTH_SHORT).show();
    }
}
