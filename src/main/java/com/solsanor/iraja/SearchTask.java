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
 * Background task that fetches the trains between SearchActivity's origin and destination labels,
 * then parses the going and return lists into ResActivity's static fields.
 */
class SearchTask extends AsyncTask {
    final SearchActivity activity;

    SearchTask(SearchActivity activity) {
        this.activity = activity;
    }

    /**
     * The passed arguments are ignored; the route comes from SearchActivity's static labels.
     */
    protected String fetchData(final String... p1) {
        return RajaService.getAvailableTrains(SearchActivity.originLabel, SearchActivity.destinationLabel);
    }

    @SuppressLint("NewApi")
    protected void parseResult(String p1) {
        super.onPostExecute(p1);
        try {
            JSONObject jo = new JSONObject(p1);
            // The "GOING" value is itself a JSON string, so it is parsed a second time as an
            // array.
            JSONArray ja = new JSONArray(jo.getString("GOING"));
            List<Ticket> ticketList = new ArrayList<>();
            for (int i = 0; i < ja.length(); i++) {
                JSONObject x = ja.getJSONObject(i);
                Ticket tic = new Ticket();
                tic.setTag(x.getString("AirConditioning"));
                tic.setPriority(x.getString("AvaliableSellCount"));
                tic.setClosedDate(x.getString("CircularNumberSerial"));
                tic.setStatus(x.getString("CircularPeriod"));
                tic.setReply(x.getString("CompartmentCapicity"));
                tic.setDepartment(x.getString("Cost"));
                tic.setMobile(x.getString("Counting"));
                tic.setFileName(x.getString("CountingAll"));
                tic.setCategory(x.getString("degree"));
                // ExitDate must contain a space followed by a time with at least two
                // colon-separated parts. Otherwise the indexing throws, and the search ends with
                // the error toast.
                String mStr[] = x.getString("ExitDate").split(" ");
                String mStr2[] = mStr[1].split(":");
                // Keeps hours and minutes only, e.g. "1399/01/02 14:35:00" gives "14:35".
                tic.setSender(mStr2[0] + ":" + mStr2[1]);
                tic.setAttachment(x.getString("Counting"));
                tic.setNote(x.getString("Media"));
                tic.setReceiver(x.getString("MoveDate"));
                tic.setDateEntered(x.getString("PathCode"));
                tic.setFileUrl(x.getString("RateCode"));
                tic.setSubject(x.getString("Remain"));
                tic.setMessage(x.getString("RetStatus"));
                tic.setTimeText(x.getString("SoldCount"));
                tic.setMessageId(x.getString("TrainNumber"));
                tic.setSenderType(x.getString("WagonName"));
                tic.setParentId(x.getString("WagonType"));
                tic.setTitle(x.getString("Idx"));
                tic.setCode(x.getString("Way"));
                tic.setUrl(x.getString("IsCompartment"));
                ticketList.add(tic);
            }
            ResActivity.results = ticketList;
        } catch (Exception e) {
            e.getMessage();
            // Any parse error, including a missing key in a single entry or a failed request,
            // discards every going ticket and ends the search with the error toast.
            ResActivity.results = new ArrayList<>();
            Toast.makeText(activity, "خطا در دریافت اطلاعات کمی بعد امتحان کنید ", Toast.LENGTH_SHORT).show();
            activity.finish();
            return;
        }
        try {
            try {
                // the response holds its objects one after another; wrapping them makes an array
                p1 = "[" + p1 + "]";
                JSONArray result = new JSONArray(p1);
                // Index 1 is the second object in the wrapped response. If the response is a
                // single object, this throws, and the return list becomes null.
                JSONObject jo = result.getJSONObject(1);
                JSONArray ja = new JSONArray(jo.getString("RETURN"));
                List<Ticket> ticketList = new ArrayList<>();
                for (int i = 0; i < ja.length(); i++) {
                    JSONObject x = ja.getJSONObject(i);
                    Ticket tic = new Ticket();
                    tic.setTag(x.getString("AirConditioning"));
                    tic.setPriority(x.getString("AvaliableSellCount"));
                    tic.setClosedDate(x.getString("CircularNumberSerial"));
                    tic.setStatus(x.getString("CircularPeriod"));
                    tic.setReply(x.getString("CompartmentCapicity"));
                    tic.setDepartment(x.getString("Cost"));
                    tic.setMobile(x.getString("Counting"));
                    tic.setFileName(x.getString("CountingAll"));
                    tic.setCategory(x.getString("degree"));
                    String mStr[] = x.getString("ExitDate").split(" ");
                    String mStr2[] = mStr[1].split(":");
                    tic.setSender(mStr2[0] + ":" + mStr2[1]);
                    tic.setAttachment(x.getString("Counting"));
                    tic.setNote(x.getString("Media"));
                    tic.setReceiver(x.getString("MoveDate"));
                    tic.setDateEntered(x.getString("PathCode"));
                    tic.setFileUrl(x.getString("RateCode"));
                    tic.setSubject(x.getString("Remain"));
                    tic.setMessage(x.getString("RetStatus"));
                    tic.setTimeText(x.getString("SoldCount"));
                    tic.setMessageId(x.getString("TrainNumber"));
                    tic.setSenderType(x.getString("WagonName"));
                    tic.setParentId(x.getString("WagonType"));
                    tic.setTitle(x.getString("Idx"));
                    tic.setCode(x.getString("Way"));
                    tic.setUrl(x.getString("IsCompartment"));
                    ticketList.add(tic);
                }
                ResActivity.returnResults = ticketList;
            } catch (Exception e) {
                e.getMessage();
                ResActivity.returnResults = null;
            }
            // Set whether or not the return list parsed, so the activity treats the search as
            // done.
            activity.isCached = true;
            // Results only open here when this flag is set; otherwise the activity must open them
            // itself.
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
    protected Object doInBackground(Object[] p1) {
        return this.fetchData((String[]) p1);
    }

    @Override
    protected void onPostExecute(Object p1) {
        this.parseResult((String) p1);
    }
}
