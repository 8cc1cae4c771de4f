/*
 * Creates a new support ticket on the server and then records it in the local SQLite database.
 * sendTicket runs in the background and calls TicketService.createThread with the form's title and
 * message, keeping the returned code in resultCode. It then publishes a progress value so that
 * showResult runs on the main thread. A non-negative code is saved as the ticket's code in
 * TiketTitle and Tiket and the form is cleared; a negative code only shows a server-error toast.
 */
package com.solsanor.iraja;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.widget.Toast;

import com.solsanor.classes.PersianDateUtils;
import com.solsanor.classes.RajaService;
import com.solsanor.classes.TicketService;

class SendTicketTask extends AsyncTask {
    int resultCode;
    final SendTickt sendTickt;

    SendTicketTask(SendTickt sendTickt) {
        this.sendTickt = sendTickt;
    }

    protected Boolean sendTicket(Void... params) {
        resultCode = TicketService.createThread("2", sendTickt.titleField.getText().toString(), sendTickt.messageField.getText().toString());
        publishProgress(new Integer[]{0});
        return false;
    }

    protected void showResult(Integer... values) {
        // The waiting dialog opened by the submit and signup listeners is closed whatever the
        // result.
        RajaService.dismissWaitingDialog();
        if (resultCode >= 0) {
            SQLiteDatabase db = sendTickt.openOrCreateDatabase("ihampardaz.com", Context.MODE_PRIVATE, null);

            db.execSQL("insert into TiketTitle(code,title) values(?,?)", new Object[]{String.valueOf(resultCode), sendTickt.titleField.getText().toString()});

            // The first message of a new ticket is stored with type 0 and the current date from
            // PersianDateUtils.
            db.execSQL("insert into Tiket(code,type,msg,date) values(?,0,?,?)", new Object[]{String.valueOf(resultCode), sendTickt.messageField.getText().toString(), PersianDateUtils.getCurrentDate()});
            db.close();

            sendTickt.titleField.setText("");
            sendTickt.messageField.setText("");
            Toast.makeText(sendTickt, "ارسال تیکت با موفقیت انجام شد.", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(sendTickt, "بروز خطا در ارتباط با سرور.", Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return sendTicket((Void[]) params);
    }

    @Override
    protected void onProgressUpdate(Object[] values) {
        showResult((Integer[]) values);
    }
}
