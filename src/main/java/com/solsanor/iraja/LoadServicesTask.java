package com.solsanor.iraja;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.solsanor.classes.TextViewPlus2;
import com.solsanor.classes.RajaService;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches service options for each leg and asks the user to pick one per leg, then opens
 * RegisterInfo.
 */
class LoadServicesTask extends AsyncTask<String, Void, String> {
    final ResActivity activity;
    String departureJson = "";
    String returnJson = "";

    LoadServicesTask(ResActivity activity) {
        this.activity = activity;
    }

    protected String fetchServices(String... requestUrls) {
        // Like CheckAvailabilityTask, "1" fills departureJson and "2" fills returnJson.
        this.departureJson = RajaService.getOneWayPrices("1");
        this.returnJson = RajaService.getOneWayPrices("2");
        return null;
    }

    protected void showServices(String result) {
        super.onPostExecute(result);
        RajaService.dismissWaitingDialog();
        String d1 = "[" + this.departureJson + "]";
        String d2 = "[" + this.returnJson + "]";
        // Seniors are left out of this count, unlike the seat lock in CheckAvailabilityTask.
        int passengerCount = MainActivity.adultCount + MainActivity.childCount + MainActivity.infantCount;
        // Resets both service counts so no earlier selection carries into RegisterInfo.
        RegisterInfo.departServiceCount = 0;
        RegisterInfo.returnServiceCount = 0;
        // headerHeight holds the departure service count and footerHeight the return one; both
        // start at the passenger count.
        this.activity.headerHeight = passengerCount;
        this.activity.footerHeight = passengerCount;

        try {
            // Departure services
            JSONArray arr = new JSONArray(d1);
            arr.getJSONObject(0);
            // Services come from the "Service" array in the second element; a missing element or
            // key lands in the catch below.
            JSONObject w2 = arr.getJSONObject(1);
            // Despite the names, returnServices comes from departureJson and feeds the first, "go"
            // dialog.
            JSONArray returnServices = w2.getJSONArray("Service");

            // Return services
            JSONArray arr2 = new JSONArray(d2);
            arr2.getJSONObject(0);
            JSONObject wb2 = arr2.getJSONObject(1);
            JSONArray goServices = wb2.getJSONArray("Service");

            // A picker appears only when there is more than one option; with exactly one, none is
            // stored and "0" is used.
            if (returnServices.length() > 1) {
                final Dialog dialog = new Dialog(this.activity);
                // Feature 1 is Window.FEATURE_NO_TITLE.
                dialog.requestWindowFeature(1);
                dialog.setContentView(R.layout.service);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

                TextViewPlus2 title = (TextViewPlus2) dialog.findViewById(R.id.txt);
                title.setText("سرویس های قطار رفت");
                // 0 is View.VISIBLE.
                title.setVisibility(0);

                RadioGroup radioGroup = (RadioGroup) dialog.findViewById(R.id.radioGroup1);
                // Unlike the loops below, a bad entry here aborts the whole step and shows the
                // toast from the catch.
                for (int i2 = 0; i2 < returnServices.length(); i2++) {
                    JSONObject sv = returnServices.getJSONObject(i2);
                    RadioButton rb = new RadioButton(this.activity);
                    rb.setButtonDrawable(R.drawable.empty);
                    // The tag carries the ServiceCode that the select listener reads back.
                    rb.setTag(sv.getString("ServiceCode"));
                    rb.setText(sv.getString("ServiceName") + " ( " + sv.getString("Amount") + "  ریال ) ");
                    rb.setTextColor(Color.parseColor("#000000"));
                    rb.setTypeface(Typeface.createFromAsset(this.activity.getAssets(), "fonts/B Koodak Bold_0.ttf"));
                    radioGroup.addView(rb);
                }

                TextViewPlus2 countText = (TextViewPlus2) dialog.findViewById(R.id.txt3);
                ((ImageView) dialog.findViewById(R.id.minun2)).setOnClickListener(new DecrementDepartCountListener(this, countText));
                ((ImageView) dialog.findViewById(R.id.addun2)).setOnClickListener(new IncrementDepartCountListener(this, passengerCount, countText));
                // The count starts at the passenger count, the same start value as headerHeight.
                countText.setText(String.valueOf(passengerCount));
                ((RelativeLayout) dialog.findViewById(R.id.rel)).setOnClickListener(new DepartServiceSelectListener(this, radioGroup, goServices, passengerCount));
                dialog.show();
            } else {
                // No departure choice is made, so "0" is stored as its code.
                RajaService.extraText = "0";
                if (goServices.length() > 1) {
                    final Dialog dialog2 = new Dialog(this.activity);
                    dialog2.requestWindowFeature(1);
                    dialog2.setContentView(R.layout.service);
                    dialog2.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

                    TextViewPlus2 title2 = (TextViewPlus2) dialog2.findViewById(R.id.txt);
                    title2.setText("سرویس های قطار برگشت");
                    title2.setVisibility(0);

                    RadioGroup radioGroup2 = (RadioGroup) dialog2.findViewById(R.id.radioGroup1);
                    for (int i3 = 0; i3 < goServices.length(); i3++) {
                        // A bad entry is skipped, so the list may show fewer options than the
                        // reply holds.
                        try {
                            JSONObject sv2 = goServices.getJSONObject(i3);
                            RadioButton rb2 = new RadioButton(this.activity);
                            rb2.setButtonDrawable(R.drawable.empty);
                            rb2.setTag(sv2.getString("ServiceCode"));
                            rb2.setText(sv2.getString("ServiceName") + " ( " + sv2.getString("Amount") + "  ریال ) ");
                            rb2.setTextColor(Color.parseColor("#000000"));
                            rb2.setTypeface(Typeface.createFromAsset(this.activity.getAssets(), "fonts/B Koodak Bold_0.ttf"));
                            radioGroup2.addView(rb2);
                        } catch (Exception e) {
                        }
                    }

                    TextViewPlus2 countText2 = (TextViewPlus2) dialog2.findViewById(R.id.txt3);
                    ((ImageView) dialog2.findViewById(R.id.minun2)).setOnClickListener(new DecrementReturnServiceCountListener(this, countText2));
                    ((ImageView) dialog2.findViewById(R.id.addun2)).setOnClickListener(new TicketCountClickListener(this, passengerCount, countText2));
                    countText2.setText(String.valueOf(passengerCount));
                    ((RelativeLayout) dialog2.findViewById(R.id.rel)).setOnClickListener(new ServiceSelectClickListener(this, radioGroup2));
                    dialog2.show();
                } else {
                    // With neither picker needed, both codes end up "0" and registration opens
                    // directly.
                    RajaService.pendingValue = "0";
                    this.activity.startActivity(new Intent(this.activity, RegisterInfo.class));
                    this.activity.finish();
                }
            }
        } catch (Exception e2) {
            // The reply that is not JSON (the server's message or the connection error) is shown.
            Toast.makeText(this.activity, this.departureJson.startsWith("{") ? this.returnJson : this.departureJson, 0).show();
        }
    }

    @Override
    protected String doInBackground(String... params) {
        return fetchServices(params);
    }

    @Override
    protected void onPostExecute(String result) {
        showServices(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        RajaService.showWaitingDialog(this.activity);
    }
}
