/*
 * Checks the new-ticket form and sends it once a user profile exists. If the title and the message
 * are both non-empty, it reads the user table. When a row exists, its email and mob columns go
 * into TicketService's static fields, the waiting dialog appears and SendTicketTask starts. With
 * no row, the signup dialog is shown instead, and its SignupDialogListener saves a profile and
 * starts the same task. Empty fields only produce a toast.
 */
package com.solsanor.iraja;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.solsanor.classes.RajaService;
import com.solsanor.classes.TicketService;

class SendTicktSubmitListener implements View.OnClickListener {
    final SendTickt sendTickt;

    SendTicktSubmitListener(SendTickt sendTickt) {
        this.sendTickt = sendTickt;
    }

    @Override
    public void onClick(View v) {
        String title = sendTickt.titleField.getText().toString();
        String message = sendTickt.messageField.getText().toString();
        if (title.length() > 0 && message.length() > 0) {
            SQLiteDatabase db = sendTickt.openOrCreateDatabase("ihampardaz.com", Context.MODE_PRIVATE, null);
            Cursor c = db.rawQuery("select * from user", null);
            c.moveToFirst();
            // getCount guards the reads, because moveToFirst on an empty table leaves no row to
            // read; only the first row is ever used.
            if (c.getCount() > 0) {
                TicketService.email = c.getString(c.getColumnIndex("email"));
                TicketService.mobile = c.getString(c.getColumnIndex("mob"));
                RajaService.showWaitingDialog(sendTickt);
                new SendTicketTask(sendTickt).execute(new Void[0]);
            } else {
                final Dialog dialog = new Dialog(v.getContext());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.signup);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                final EditText mobile = (EditText) dialog.findViewById(R.id.mob);
                final EditText email = (EditText) dialog.findViewById(R.id.emial);
                Button btn = (Button) dialog.findViewById(R.id.btn);
                // The signup listener gets this listener so it can reach sendTickt, plus the
                // mobile and email fields inside the dialog.
                btn.setOnClickListener(new SignupDialogListener(this, mobile, dialog, email));
                dialog.show();
            }
            // The cursor and database are closed in both branches; the signup listener later opens
            // its own connection.
            c.close();
            db.close();
        } else {
            Toast.makeText(sendTickt, "لطفا موضوع و عنوان پیام را وارد نمایید.", Toast.LENGTH_SHORT).show();
        }
    }
}
