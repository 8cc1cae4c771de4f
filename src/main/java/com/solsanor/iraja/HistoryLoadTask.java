/*
 * Fetches a user's ticket history from the service, caches new records locally and lists them
 * newest first. doInBackground takes the mobile number and opens a session first if the current
 * one is not alive. showHistory parses the "records" array and keeps only entries with a positive
 * TicketCount. Each kept entry is inserted into the history table when its RajaID is not stored
 * yet, then the list is sorted and bound to the view.
 */
package com.solsanor.iraja;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.solsanor.classes.HistoryItem;
import com.solsanor.classes.HistoryAdapter;
import com.solsanor.classes.RajaService;

class HistoryLoadTask extends AsyncTask {
    final SabegheActivity activity;

    HistoryLoadTask(SabegheActivity activity) {
        this.activity = activity;
    }

    /**
     * Only params[0], the mobile, is used.
     */
    protected String fetchHistory(String... params) {
        if (!RajaService.isSessionAlive()) {
            RajaService.createSession();
        }
        return RajaService.getHistory(params[0]);
    }

    protected void showHistory(String result) {
        super.onPostExecute(result);
        RajaService.dismissWaitingDialog();
        JSONObject jResult;
        // items starts empty, so a parse failure still binds an empty list to the view.
        List<HistoryItem> items = new ArrayList<>();
        SQLiteDatabase db = activity.openOrCreateDatabase("ihampardaz.com", Context.MODE_PRIVATE, null);
        try {
            // Any exception, such as bad JSON, a missing key or a non-numeric TicketCount, ends
            // the loop silently. Items and rows added before it are kept.
            jResult = new JSONObject(result);
            JSONArray jarr = jResult.getJSONArray("records");
            for (int i = 0; i < jarr.length(); i++) {
                JSONObject jObj = jarr.getJSONObject(i);
                HistoryItem item = new HistoryItem();
                item.setPrice(jObj.getString("Amount"));
                item.setDateEntered(jObj.getString("DateEntered"));
                item.setDate(jObj.getString("GoDate"));
                item.setMobile(jObj.getString("Mobile"));
                item.setPath(jObj.getString("PathName"));
                item.setId(jObj.getString("RajaID"));
                item.setReturnDate(jObj.getString("ReturnDate"));
                item.setStatus(jObj.getString("Status"));
                item.setTicketCount(jObj.getString("TicketCount"));
                item.setType(jObj.getString("WayDes"));
                // Example: a TicketCount of "0" drops the record entirely, so it is neither shown
                // nor cached. A count of "2" keeps it.
                if (Integer.valueOf(jObj.getString("TicketCount")) > 0) {
                    items.add(item);
                    // Checking RajaID first keeps one cached row per id. A record that is already
                    // cached is still shown but not inserted again.
                    Cursor c = db.rawQuery("select * from history where RajaID=?", new String[]{item.getId()});
                    // The insert values follow the table's column order: RajaID, DateEntered,
                    // Mobile, PathName, WayDes, Amount, TicketCount, GoDate, ReturnDate, Status.
                    if (c.getCount() == 0)
                        db.execSQL("insert into history values(?,?,?,?,?,?,?,?,?,?)", new Object[]{item.getId(), item.getDateEntered(), item.getMobile(), item.getPath(), item.getType(), item.getPrice(), item.getTicketCount(), item.getDate(), item.getReturnDate(), item.getStatus()});
                    c.close();
                }
            }
        } catch (Exception ex) {
        }
        db.close();
        // Sorting runs after caching, so rows are stored in server order while the screen shows
        // the newest go date first.
        Collections.sort(items, new DateDescComparator(this));
        HistoryAdapter adapter = new HistoryAdapter(activity, items);
        activity.historyList.setAdapter(adapter);
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        return fetchHistory((String[]) objects);
    }

    @Override
    protected void onPostExecute(Object o) {
        showHistory((String) o);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        RajaService.showWaitingDialog(activity);
    }
}
