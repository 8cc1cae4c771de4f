/*
 * Handles a payment result that returns to the app as a URI. It reads the query value after '='
 * and shows a failure toast when that value is "0"; otherwise it opens HistoryDetail for that
 * reservation id. In every branch, including a parse error, the activity finishes itself.
 */
package com.solsanor.iraja;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.solsanor.classes.HistoryItem;

public class CallBack extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.waiting);
        try {

            Uri data = getIntent().getData();
            String query = data.getQuery();
            // Only the first '=' pair is used: for the query "id=1234", values[1] is "1234". A
            // missing query or a query without '=' throws, and the catch below handles it.
            String values[] = query.split("=");
            if (values[1].contentEquals("0"))
            {
                Toast.makeText(CallBack.this, "پرداخت ناموفق بود", Toast.LENGTH_LONG).show();
                CallBack.this.finish();

            }
            else
            {
                // A minimal HistoryItem carries only the id. The empty count makes HistoryDetail
                // skip its total line. The item is passed through a static field that
                // HistoryDetail.onCreate reads, so it must be set before startActivity.
                HistoryItem ticket = new HistoryItem();
                ticket.setId(values[1]);
                ticket.setPrice("");
                ticket.setTicketCount("");
                HistoryDetail.selectedReservation=ticket;
                startActivity(new Intent(CallBack.this, HistoryDetail.class));
                CallBack.this.finish();
            }



        }
        catch (Exception e)
        {
            Toast.makeText(CallBack.this,"خطا در دریافت اطلاعات به قسمت سابقه خرید مراجعه کنید", Toast.LENGTH_LONG).show();
            CallBack.this.finish();
        }

    }
}
