/*
 * Fetches the service options for both legs off the UI thread and runs the service-choice flow
 * from the results. showServices resets the counts to the passenger count and parses both replies.
 * With more than one departure service it shows a departure dialog, whose confirm step may open a
 * return dialog. Otherwise, with more than one return service, it shows a return dialog. Otherwise
 * it fixes both codes to "0" and opens RegisterInfo. The listeners created here keep this task as
 * owner to reach the activity, and any parse failure ends in a toast.
 */
package com.solsanor.iraja;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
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

class LoadServicesTask extends AsyncTask<String, Void, String> {
    final ResActivity activity;
    /**
     * Raw replies, written by fetchServices and read by showServices; they start as empty strings,
     * so they are never null.
     */
    String departureJson = "";
    String returnJson = "";

    LoadServicesTask(ResActivity activity) {
        this.activity = activity;
    }

    /**
     * Params are ignored; both legs are always requested, departure first, and the result is
     * always null.
     */
    protected String fetchServices(String... params) {
        // Like CheckAvailabilityTask, "1" fills departureJson and "2" fills returnJson.
        this.departureJson = RajaService.getOneWayPrices("1");
        this.returnJson = RajaService.getOneWayPrices("2");
        return null;
    }

    protected void showServices(String result) {
        super.onPostExecute(result);
        RajaService.dismissWaitingDialog();
        String departureStr = "[" + this.departureJson + "]";
        String returnStr = "[" + this.returnJson + "]";
        // Adults, children and infants are summed; this one number gives the start value and the
        // cap of each count.
        int passengerCount = MainActivity.adultCount + MainActivity.childCount + MainActivity.infantCount;
        // Both RegisterInfo counts are zeroed first. On any path that skips a leg's choice, that
        // leg's count stays 0; for example, with one departure service, the departure count
        // remains 0.
        RegisterInfo.departServiceCount = 0;
        RegisterInfo.returnServiceCount = 0;
        // Both service counts start at the passenger count.
        this.activity.departServiceCount = passengerCount;
        this.activity.returnServiceCount = passengerCount;

        try {
            // Departure services
            JSONArray departureArray = new JSONArray(departureStr);
            // Element 0 only has to exist as an object; the services are read from element 1's
            // Service array.
            departureArray.getJSONObject(0);
            JSONObject departureReply = departureArray.getJSONObject(1);
            JSONArray departServices = departureReply.getJSONArray("Service");

            // Return services
            JSONArray returnArray = new JSONArray(returnStr);
            returnArray.getJSONObject(0);
            JSONObject returnReply = returnArray.getJSONObject(1);
            // A missing Service key or a non-object element throws for either leg and jumps to the
            // catch before any dialog is shown.
            JSONArray returnServices = returnReply.getJSONArray("Service");

            // More than one departure service lets the user choose; any return choice follows in
            // DepartServiceSelectListener.
            if (departServices.length() > 1) {
                final Dialog dialog = new Dialog(this.activity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.service);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

                TextViewPlus2 title = (TextViewPlus2) dialog.findViewById(R.id.txt);
                title.setText("سرویس های قطار رفت");
                title.setVisibility(View.VISIBLE);

                RadioGroup radioGroup = (RadioGroup) dialog.findViewById(R.id.radioGroup1);
                // This loop has no inner try: a departure service missing a field aborts the whole
                // dialog, which is never shown, and the catch toasts instead.
                for (int i = 0; i < departServices.length(); i++) {
                    JSONObject sv = departServices.getJSONObject(i);
                    RadioButton rb = new RadioButton(this.activity);
                    rb.setButtonDrawable(R.drawable.empty);
                    // The tag holds the ServiceCode that the confirm listener reads back as the
                    // chosen code.
                    rb.setTag(sv.getString("ServiceCode"));
                    rb.setText(sv.getString("ServiceName") + " ( " + sv.getString("Amount") + "  ریال ) ");
                    rb.setTextColor(Color.parseColor("#000000"));
                    rb.setTypeface(Typeface.createFromAsset(this.activity.getAssets(), "fonts/B Koodak Bold_0.ttf"));
                    radioGroup.addView(rb);
                }

                TextViewPlus2 countText = (TextViewPlus2) dialog.findViewById(R.id.txt3);
                ((ImageView) dialog.findViewById(R.id.minun2)).setOnClickListener(new DecrementDepartCountListener(this, countText));
                ((ImageView) dialog.findViewById(R.id.addun2)).setOnClickListener(new IncrementDepartCountListener(this, passengerCount, countText));
                // The count starts at the passenger count, the same start value as departServiceCount.
                countText.setText(String.valueOf(passengerCount));
                ((RelativeLayout) dialog.findViewById(R.id.rel)).setOnClickListener(new DepartServiceSelectListener(this, radioGroup, returnServices, passengerCount));
                dialog.show();
            } else {
                // With zero or one departure service no choice is offered and the departure code
                // is fixed to "0".
                RajaService.departServiceCode = "0";
                if (returnServices.length() > 1) {
                    final Dialog dialog = new Dialog(this.activity);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.service);
                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

                    TextViewPlus2 title = (TextViewPlus2) dialog.findViewById(R.id.txt);
                    title.setText("سرویس های قطار برگشت");
                    title.setVisibility(View.VISIBLE);

                    RadioGroup radioGroup = (RadioGroup) dialog.findViewById(R.id.radioGroup1);
                    // Return services missing a field are skipped one by one, so the rest still
                    // appear.
                    for (int i = 0; i < returnServices.length(); i++) {
                        try {
                            JSONObject sv = returnServices.getJSONObject(i);
                            RadioButton rb = new RadioButton(this.activity);
                            rb.setButtonDrawable(R.drawable.empty);
                            rb.setTag(sv.getString("ServiceCode"));
                            rb.setText(sv.getString("ServiceName") + " ( " + sv.getString("Amount") + "  ریال ) ");
                            rb.setTextColor(Color.parseColor("#000000"));
                            rb.setTypeface(Typeface.createFromAsset(this.activity.getAssets(), "fonts/B Koodak Bold_0.ttf"));
                            radioGroup.addView(rb);
                        } catch (Exception e) {
                        }
                    }

                    TextViewPlus2 countText = (TextViewPlus2) dialog.findViewById(R.id.txt3);
                    ((ImageView) dialog.findViewById(R.id.minun2)).setOnClickListener(new DecrementReturnServiceCountListener(this, countText));
                    ((ImageView) dialog.findViewById(R.id.addun2)).setOnClickListener(new IncrementReturnServiceCountListener(this, passengerCount, countText));
                    countText.setText(String.valueOf(passengerCount));
                    ((RelativeLayout) dialog.findViewById(R.id.rel)).setOnClickListener(new ServiceSelectClickListener(this, radioGroup));
                    dialog.show();
                } else {
                    // No choice is needed for either leg, so RegisterInfo opens at once and
                    // ResActivity closes.
                    RajaService.returnServiceCode = "0";
                    this.activity.startActivity(new Intent(this.activity, RegisterInfo.class));
                    this.activity.finish();
                }
            }
        } catch (Exception e) {
            // The reply that is not JSON (the server's message or the connection error) is shown.
            Toast.makeText(this.activity, this.departureJson.startsWith("{") ? this.returnJson : this.departureJson, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected String doInBackground(String... params) {
        return fetchServices(params);
    }

    @Override
    protected void onPostExecute(String result) {
        // AsyncTask runs this on the UI thread, so the dialogs and toasts in showServices can be
        // created here.
        showServices(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Shows the waiting dialog that showServices dismisses as its first step.
        RajaService.showWaitingDialog(this.activity);
    }
}
