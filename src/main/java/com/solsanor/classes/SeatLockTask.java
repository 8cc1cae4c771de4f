/*
 * Locks seats on a background thread for the ticket index and way passed as the two parameters,
 * with a waiting dialog open meanwhile. A reply that parses as two JSON objects starts a
 * ServiceFetchTask for the same way; anything else is shown raw in a toast.
 */
package com.solsanor.classes;

import android.os.AsyncTask;
import android.widget.Toast;

import com.solsanor.iraja.MainActivity;

import org.json.JSONArray;

class SeatLockTask extends AsyncTask {
    final ItemAdapter adapter;

    SeatLockTask(ItemAdapter adapter) {
        this.adapter = adapter;

    }

    protected String lockSeat(String... params) {
        // Check if session is alive
        if (!RajaService.isSessionAlive()) {
            RajaService.createSession();
        }

        // The seat count sums all four passenger categories; for example, 2 adults, 1 child, 0
        // infants and 1 senior lock 4 seats.
        int passengersCount = MainActivity.childCount + MainActivity.infantCount + MainActivity.seniorCount + MainActivity.adultCount;

        return RajaService.lockSeat(params[0], params[1], passengersCount);
    }


    @Override
    protected Object doInBackground(Object... params) {
        return lockSeat((String[]) params);
    }

    protected void showLockResult(String result) {
        super.onPostExecute(result);
        RajaService.dismissWaitingDialog();

        // Wrapping the reply in brackets turns a reply like {..},{..} into a JSON array. The two
        // getJSONObject calls only check that both elements are objects, and a missing or
        // malformed element lands in the catch.
        String json = "[" + result + "]";

        try {
            JSONArray main = new JSONArray(json);

            main.getJSONObject(0);
            main.getJSONObject(1);

            String way = "1";
            if (!this.adapter.useFirstList) {
                way = "2";
            }

            // start a task that prepares and shows services for users to choose
            new ServiceFetchTask(adapter).execute(new String[]{way});
        } catch (Exception e) {
            Toast.makeText(this.adapter.context, result, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        // since we know result is a string, we cast it to String
        showLockResult((String) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        RajaService.showWaitingDialog(this.adapter.context);
    }
}
