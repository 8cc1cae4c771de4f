/*
 * Locks seats for both legs of a round trip off the UI thread, then checks both replies and, if
 * both pass, starts LoadServicesTask; otherwise it shows one toast per failed leg. onPreExecute
 * shows a waiting dialog, doInBackground passes its params to lockSeats, and onPostExecute passes
 * control to showTripResult, which dismisses that dialog. The two lock replies are kept in fields,
 * written on the background thread and read afterwards on the UI thread.
 */
package com.solsanor.iraja;

import android.os.AsyncTask;
import android.widget.Toast;

import com.solsanor.classes.RajaService;

import org.json.JSONArray;

class CheckAvailabilityTask extends AsyncTask<String, Void, String> {
    final ResActivity activity;
    String tripType = "";
    String departureJson = "";
    String returnJson = "";

    CheckAvailabilityTask(ResActivity activity) {
        this.activity = activity;
    }

    /**
     * Creates a session first if RajaService reports none alive. It expects params[0] as the
     * departure index, params[1] as the trip type and params[2] as the return index, so fewer than
     * three params throws. It always returns null; its results live in the fields.
     */
    protected String lockSeats(String... params) {
        if (!RajaService.isSessionAlive()) {
            RajaService.createSession();
        }
        // Seats are locked for every passenger type, seniors included.
        int passengerCount = MainActivity.childCount + MainActivity.infantCount + MainActivity.seniorCount + MainActivity.adultCount;
        this.tripType = params[1];
        // The return leg is locked with params[2] and the departure with params[0]; "2" stores its
        // reply in returnJson and "1" in departureJson.
        this.returnJson = RajaService.lockSeat(params[2], "2", passengerCount);
        this.departureJson = RajaService.lockSeat(params[0], "1", passengerCount);
        return null;
    }

    protected void showTripResult(String result) {
        super.onPostExecute(result);
        RajaService.dismissWaitingDialog();
        // Wrapping each reply in brackets lets a reply made of two comma-separated JSON objects
        // parse as one array; a single object or plain text fails the checks below.
        String departureStr = "[" + this.departureJson + "]";
        String returnStr = "[" + this.returnJson + "]";
        boolean departureAvailable = false;
        boolean returnAvailable = false;
        // A leg counts as available only if elements 0 and 1 both exist and are objects; any
        // exception leaves its flag false.
        try {
            JSONArray departureArray = new JSONArray(departureStr);
            departureArray.getJSONObject(0);
            departureArray.getJSONObject(1);
            departureAvailable = true;
        } catch (Exception e) {
        }
        try {
            JSONArray returnArray = new JSONArray(returnStr);
            returnArray.getJSONObject(0);
            returnArray.getJSONObject(1);
            returnAvailable = true;
        } catch (Exception e) {
        }
        // The stored trip type is passed on, and this task ends here without toasting.
        if (departureAvailable && returnAvailable) {
            new LoadServicesTask(this.activity).execute(this.tripType);
            return;
        }
        // If both legs failed, both toasts are shown, one after the other.
        if (!departureAvailable) {
            Toast.makeText(this.activity, "امکان رزرو بلیت رفت نیست", Toast.LENGTH_SHORT).show();
        }
        if (!returnAvailable) {
            Toast.makeText(this.activity, "امکان رزرو بلیت برگشت نیست", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected String doInBackground(String... params) {
        return lockSeats(params);
    }

    @Override
    protected void onPostExecute(String result) {
        showTripResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        RajaService.showWaitingDialog(this.activity);
    }
}
