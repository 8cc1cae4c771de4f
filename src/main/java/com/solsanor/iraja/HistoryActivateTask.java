/*
 * Checks an entered activation code with the service and, on an "ok" reply, signs the user in,
 * saves them locally and shows their history. doInBackground takes mobile, email and code.
 * onCodeResult runs on the UI thread: it sets the shared RajaService mobile and password, closes
 * the activation dialog and writes the user and newuser tables. When online it loads history from
 * the server; otherwise it reads the cached history table. Any other reply is shown as a toast.
 */
package com.solsanor.iraja;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import com.solsanor.classes.HistoryAdapter;
import com.solsanor.classes.HistoryItem;
import com.solsanor.classes.NetworkChecker;
import com.solsanor.classes.RajaService;

class HistoryActivateTask extends AsyncTask {
    final SabegheActivity activity;
    String selfMobile, selfEmail, selfCode;

    HistoryActivateTask(SabegheActivity activity) {
        this.activity = activity;
    }

    /**
     * params must carry three strings in the order mobile, email, code.
     */
    protected String submitCode(String... params) {
        selfMobile = params[0];
        selfEmail = params[1];
        selfCode = params[2];

        // Only mobile and code are checked; the email is kept for storage.
        return RajaService.checkCredentials(selfMobile, selfCode);
    }

    protected void onCodeResult(String result) {
        super.onPostExecute(result);
        RajaService.dismissWaitingDialog();
        // The match is exact and case-sensitive, and a null result throws here.
        if (result.contentEquals("ok")) {
            RajaService.mobile = selfMobile;
            // The code, not selfEmail, becomes the session password.
            RajaService.password = selfCode;
            activity.activationDialog.dismiss();
            // The other history classes open the same database name, so these tables are shared
            // with them.
            SQLiteDatabase db = activity.openOrCreateDatabase("ihampardaz.com", Context.MODE_PRIVATE, null);
            // Fixed id 1 in user; an existing row (e.g. from the ticket signup) is replaced.
            db.execSQL("insert or replace into user values(1,?,?)", new Object[]{selfMobile, selfEmail});
            // newuser also keeps the code. It uses a plain insert, not insert or replace as user
            // does.
            db.execSQL("insert into newuser values(?,?,?)", new Object[]{selfMobile, selfEmail, selfCode});

            NetworkChecker chk = new NetworkChecker(activity);
            // When online, HistoryLoadTask opens its own connection to fetch and cache the
            // records. When offline, the cached rows are read below, in table order and unsorted.
            if (chk.isOnline()) {
                new HistoryLoadTask(activity).execute(new String[]{selfMobile});
            } else {
                // Columns are looked up by name, so renaming a history column makes getColumnIndex
                // return -1 and getString throw.
                Cursor c = db.rawQuery("select * from history", null);
                List<HistoryItem> items = new ArrayList<>();
                // moveToFirst is called only when rows exist, and isAfterLast ends the loop after
                // the last row.
                if (c.getCount() > 0) {
                    c.moveToFirst();
                    while (!c.isAfterLast()) {
                        HistoryItem item = new HistoryItem();
                        item.setPrice(c.getString(c.getColumnIndex("Amount")));
                        item.setDateEntered(c.getString(c.getColumnIndex("DateEntered")));
                        item.setDate(c.getString(c.getColumnIndex("GoDate")));
                        item.setMobile(c.getString(c.getColumnIndex("Mobile")));
                        item.setPath(c.getString(c.getColumnIndex("PathName")));
                        item.setId(c.getString(c.getColumnIndex("RajaID")));
                        item.setReturnDate(c.getString(c.getColumnIndex("ReturnDate")));
                        item.setStatus(c.getString(c.getColumnIndex("Status")));
                        item.setTicketCount(c.getString(c.getColumnIndex("TicketCount")));
                        item.setType(c.getString(c.getColumnIndex("WayDes")));
                        items.add(item);
                        c.moveToNext();
                    }
                }
                c.close();
                // No TicketCount filter is applied here, because HistoryLoadTask caches only
                // records with a positive count.
                HistoryAdapter adapter = new HistoryAdapter(activity, items);
                activity.historyList.setAdapter(adapter);
                if (items.size() == 0)
                    Toast.makeText(activity, "سابقه ای وجود ندارد", Toast.LENGTH_SHORT).show();
            }
            // The database stays open through the offline read and is closed on both branches of
            // the online check.
            db.close();
        } else
            Toast.makeText(activity, result, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        return submitCode((String[]) objects);
    }

    @Override
    protected void onPostExecute(Object o) {
        onCodeResult((String) o);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        RajaService.showWaitingDialog(activity);
    }
}
