/*
 * Runs the train search in two phases. fetchData runs on a background thread and passes
 * SearchActivity's static search key and mobile number to RajaService. parseResult then runs on
 * the main thread in two stages. The first stage fills ResActivity.results from "GOING" and aborts
 * the whole search on any error. The second parses the reply again for "RETURN", and a failure
 * there only leaves returnResults null. Both stages end by setting the activity's trainsFetched
 * flag, and ResActivity is opened here only when playServicesMissing is set.
 */
package com.solsanor.iraja;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import com.solsanor.classes.RajaService;
import com.solsanor.classes.Ticket;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Background task that fetches the trains for SearchActivity's search key and mobile number,
 * then parses the going and return lists into ResActivity's static fields.
 */
class SearchTask extends AsyncTask {
    /**
     * Used as the toast context and finished whenever parsing the going list fails.
     */
    final SearchActivity activity;

    SearchTask(SearchActivity activity) {
        this.activity = activity;
    }

    /**
     * The passed arguments are ignored; the search key comes from SearchActivity's static fields.
     */
    protected String fetchData(final String... params) {
        return RajaService.getAvailableTrains(SearchActivity.searchKey, SearchActivity.mobileNumber);
    }

    @SuppressLint("NewApi")
    protected void parseResult(String response) {
        super.onPostExecute(response);
        try {
            JSONObject jo = new JSONObject(response);
            // The value is read with getString and then parsed again, so "GOING" may arrive either
            // as a nested array or as JSON text holding one.
            JSONArray ja = new JSONArray(jo.getString("GOING"));
            List<Ticket> ticketList = new ArrayList<>();
            for (int i = 0; i < ja.length(); i++) {
                JSONObject train = ja.getJSONObject(i);
                Ticket tic = new Ticket();
                tic.setAirConditioning(train.getString("AirConditioning"));
                tic.setAvailableSellCount(train.getString("AvaliableSellCount"));
                tic.setCircularNumberSerial(train.getString("CircularNumberSerial"));
                tic.setCircularPeriod(train.getString("CircularPeriod"));
                tic.setCompartmentCapacity(train.getString("CompartmentCapicity"));
                tic.setCost(train.getString("Cost"));
                // "Counting" is read twice, into countingCopy here and into counting below, so
                // both hold the same value.
                tic.setCountingCopy(train.getString("Counting"));
                tic.setCountingAll(train.getString("CountingAll"));
                tic.setDegree(train.getString("degree"));
                // ExitDate must contain a space followed by a time with at least two
                // colon-separated parts. Otherwise the indexing throws, and the search ends with
                // the error toast.
                String exitDateParts[] = train.getString("ExitDate").split(" ");
                String timeParts[] = exitDateParts[1].split(":");
                // A second space-separated part of 14:30:00 splits into 14, 30 and 00 and gives
                // the exit time 14:30; the seconds are dropped.
                tic.setExitTime(timeParts[0] + ":" + timeParts[1]);
                tic.setCounting(train.getString("Counting"));
                tic.setMedia(train.getString("Media"));
                tic.setMoveDate(train.getString("MoveDate"));
                tic.setPathCode(train.getString("PathCode"));
                tic.setRateCode(train.getString("RateCode"));
                tic.setRemain(train.getString("Remain"));
                tic.setRetStatus(train.getString("RetStatus"));
                tic.setSoldCount(train.getString("SoldCount"));
                tic.setTrainNumber(train.getString("TrainNumber"));
                tic.setWagonName(train.getString("WagonName"));
                tic.setWagonType(train.getString("WagonType"));
                tic.setIndex(train.getString("Idx"));
                tic.setWay(train.getString("Way"));
                tic.setIsCompartment(train.getString("IsCompartment"));
                ticketList.add(tic);
            }
            // The list is published only after every going entry has parsed, so a partial list is
            // never stored.
            ResActivity.results = ticketList;
        } catch (Exception e) {
            // Any parse error, including a missing key in a single entry or a failed request,
            // discards every going ticket and ends the search with the error toast.
            ResActivity.results = new ArrayList<>();
            Toast.makeText(activity, "خطا در دریافت اطلاعات کمی بعد امتحان کنید ", Toast.LENGTH_SHORT).show();
            activity.finish();
            return;
        }
        // This outer try catches failures outside the return-list parse, such as starting
        // ResActivity, and ends the search with the same toast.
        try {
            try {
                // the response holds its objects one after another; wrapping them makes an array
                response = "[" + response + "]";
                JSONArray result = new JSONArray(response);
                // Index 1 is the second object in the wrapped reply. When the reply holds a single
                // object this throws, and returnResults becomes null.
                JSONObject jo = result.getJSONObject(1);
                JSONArray ja = new JSONArray(jo.getString("RETURN"));
                List<Ticket> ticketList = new ArrayList<>();
                for (int i = 0; i < ja.length(); i++) {
                    JSONObject train = ja.getJSONObject(i);
                    Ticket tic = new Ticket();
                    tic.setAirConditioning(train.getString("AirConditioning"));
                    tic.setAvailableSellCount(train.getString("AvaliableSellCount"));
                    tic.setCircularNumberSerial(train.getString("CircularNumberSerial"));
                    tic.setCircularPeriod(train.getString("CircularPeriod"));
                    tic.setCompartmentCapacity(train.getString("CompartmentCapicity"));
                    tic.setCost(train.getString("Cost"));
                    tic.setCountingCopy(train.getString("Counting"));
                    tic.setCountingAll(train.getString("CountingAll"));
                    tic.setDegree(train.getString("degree"));
                    String exitDateParts[] = train.getString("ExitDate").split(" ");
                    String timeParts[] = exitDateParts[1].split(":");
                    tic.setExitTime(timeParts[0] + ":" + timeParts[1]);
                    tic.setCounting(train.getString("Counting"));
                    tic.setMedia(train.getString("Media"));
                    tic.setMoveDate(train.getString("MoveDate"));
                    tic.setPathCode(train.getString("PathCode"));
                    tic.setRateCode(train.getString("RateCode"));
                    tic.setRemain(train.getString("Remain"));
                    tic.setRetStatus(train.getString("RetStatus"));
                    tic.setSoldCount(train.getString("SoldCount"));
                    tic.setTrainNumber(train.getString("TrainNumber"));
                    tic.setWagonName(train.getString("WagonName"));
                    tic.setWagonType(train.getString("WagonType"));
                    tic.setIndex(train.getString("Idx"));
                    tic.setWay(train.getString("Way"));
                    tic.setIsCompartment(train.getString("IsCompartment"));
                    ticketList.add(tic);
                }
                ResActivity.returnResults = ticketList;
            } catch (Exception e) {
                // A failure here leaves null rather than an empty list, unlike the going list,
                // which becomes empty on error.
                ResActivity.returnResults = null;
            }
            // Set even when the return list failed, because the going list alone is enough to show
            // results.
            activity.trainsFetched = true;
            // Only in this case does the task itself open ResActivity and close the search screen;
            // otherwise it only records trainsFetched.
            if (activity.playServicesMissing) {
                activity.startActivity(new Intent(activity, ResActivity.class));
                activity.finish();
            }
        } catch (Exception e) {
            Toast.makeText(activity, "خطا در دریافت اطلاعات کمی بعد امتحان کنید ", Toast.LENGTH_SHORT).show();
            activity.finish();
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // The parameters are passed on, but fetchData ignores them.
        return this.fetchData((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        this.parseResult((String) result);
    }
}
