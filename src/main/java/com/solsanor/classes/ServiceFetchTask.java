/*
 * Fetches the services for a way on a background thread, then parses the reply on the UI thread
 * and sets the stepper state on the shared adapter. When the Service array has more than one
 * entry, it builds a dialog with one radio button per service, minus and plus controls and a
 * confirm button, all wired to listeners that share this task's adapter. Otherwise it goes
 * straight to RegisterInfo and finishes the current activity. The waiting dialog is dismissed
 * before parsing, so it closes on both success and failure.
 */
package com.solsanor.classes;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.solsanor.iraja.MainActivity;
import com.solsanor.iraja.R;
import com.solsanor.iraja.RegisterInfo;

import org.json.JSONArray;
import org.json.JSONObject;

class ServiceFetchTask extends AsyncTask {
    final ItemAdapter adapter;

    ServiceFetchTask(ItemAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Fetches the service price list for the given way, "1" or "2", as SeatLockTask passes it.
     */
    protected String requestServices(String... params) {
        return RajaService.getOneWayPrices(params[0]);
    }

    @Override
    protected Object doInBackground(Object... params) {
        return requestServices((String[]) params);
    }

    protected void showServices(String result) {
        super.onPostExecute(result);
        RajaService.dismissWaitingDialog();

        // As in SeatLockTask, the reply is wrapped as an array of two objects. The second object
        // must hold a Service array, or the catch shows the raw reply.
        String json = "[" + result + "]";

        try {
            JSONArray main = new JSONArray(json);

            main.getJSONObject(0);
            JSONObject servicesObject = main.getJSONObject(1);
            JSONArray servicesList = servicesObject.getJSONArray("Service");


            // The stepper's upper bound counts adults, children and infants; for example, 2 adults
            // and 1 child give 3, so count starts at 3 and can move between 1 and 3.
            int passengersCount = MainActivity.adultCount + MainActivity.childCount +
                    MainActivity.infantCount;

            // Both service counts are cleared before a new choice is made.
            RegisterInfo.departServiceCount = 0;
            RegisterInfo.returnServiceCount = 0;
            adapter.count = passengersCount;
            adapter.maxCount = passengersCount;

            /*if the count of services is > 1, show a dialog to ask for service
             *else move to RegisterInfo activity
			 * */
            if (servicesList.length() > 1) {
                //Creating the dialog
                final Dialog dialog = new Dialog(adapter.context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.service);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

                RadioGroup radioGroup = (RadioGroup) dialog.findViewById(R.id.radioGroup1);

                // Generating RadioButtons
                for (int i = 0; i < servicesList.length(); i++) {
                    JSONObject service = servicesList.getJSONObject(i);

                    // Generating RadioButton
                    RadioButton radioButton = new RadioButton(adapter.context);
                    // An empty drawable replaces the radio mark, so only the text shows.
                    radioButton.setButtonDrawable(R.drawable.empty);
                    // The service code is kept on the tag for ServiceConfirmListener to read back.
                    radioButton.setTag(service.getString("ServiceCode"));
                    radioButton.setText(service.getString("ServiceName") + " ( "
                            + service.getString("Amount") + "  \u0631\u06cc\u0627\u0644 ) ");
                    radioButton.setTextColor(Color.parseColor("#000000"));
                    radioButton.setTypeface(Typeface.createFromAsset(adapter.context.getAssets(),
                            "fonts/B Koodak Bold_0.ttf"));
                    // Adding each button to the RadioGroup keeps the choice to one button at a
                    // time.
                    radioGroup.addView(radioButton);
                }

                // The passengers count controls
                final TextViewPlus2 countText = (TextViewPlus2) dialog.findViewById(R.id.txt3);
                final ImageView minusIcon = (ImageView) dialog.findViewById(R.id.minun2);
                final ImageView plusIcon = (ImageView) dialog.findViewById(R.id.addun2);

                minusIcon.setOnClickListener(new ServiceMinusListener(this, countText));

                // The plus listener gets the passenger total as its fixed maximum.
                plusIcon.setOnClickListener(new ServicePlusListener(this, passengersCount, countText));

                countText.setText(String.valueOf(passengersCount));
                RelativeLayout confirmButton = (RelativeLayout) dialog.findViewById(R.id.rel);

                confirmButton.setOnClickListener(new ServiceConfirmListener(this, radioGroup));

                dialog.show();
            }   // end if
            else {
                // With one service or none, no dialog is shown and the code is set to "0" before
                // moving on.
                RajaService.departServiceCode = "0";
                adapter.context.startActivity(new Intent(adapter.context, RegisterInfo.class));
                ((Activity) adapter.context).finish();
            }

        } catch (Exception e) {
            // Any parse failure, including a missing key, shows the raw reply instead.
            Toast.makeText(adapter.context, result, Toast.LENGTH_SHORT).show();
        }

    } // end showServices

    @Override
    protected void onPostExecute(Object result) {
        // since we know result is a string, we cast it to String
        showServices((String) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        RajaService.showWaitingDialog(adapter.context);
    }
}  // end ServiceFetchTask
