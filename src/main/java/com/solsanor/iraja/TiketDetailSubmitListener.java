/*
 * Sends a reply on the ticket detail screen once a user profile exists. A non-empty message is
 * required; the title is not checked here. If the user table has a row, its email and mob columns
 * are copied into TicketService's static fields, the waiting dialog appears and SendReplyTask
 * starts. Otherwise the signup dialog opens, and its TiketDetailSignupListener stores the profile
 * and starts the same task.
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

class TiketDetailSubmitListener implements View.OnClickListener {
    final TiketDetail detail;

    TiketDetailSubmitListener(TiketDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        if (detail.messageField.getText().toString().length() > 0) {
            SQLiteDatabase db = detail.openOrCreateDatabase("ihampardaz.com", Context.MODE_PRIVATE, null);
            Cursor c = db.rawQuery("select * from user", null);
            c.moveToFirst();
            // With an empty table moveToFirst finds no row, so this count check keeps the column
            // reads from running; only the first row is used.
            if (c.getCount() > 0) {
                TicketService.email = c.getString(c.getColumnIndex("email"));
                TicketService.mobile = c.getString(c.getColumnIndex("mob"));
                RajaService.showWaitingDialog(detail);
                new SendReplyTask(detail).execute(new Void[0]);
            } else {
                final Dialog dialog = new Dialog(v.getContext());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.signup);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                final EditText mobile = (EditText) dialog.findViewById(R.id.mob);
                final EditText email = (EditText) dialog.findViewById(R.id.emial);
                Button btn = (Button) dialog.findViewById(R.id.btn);
                btn.setOnClickListener(new TiketDetailSignupListener(this, mobile, dialog, email));
                dialog.show();
            }
            // The cursor and database are closed on both paths, before any signup dialog button is
            // pressed.
            c.close();
            db.close();
        } else {
            Toast.makeText(detail, "لطفا پیام را وارد نمایید.", Toast.LENGTH_SHORT).show();
        }
    }
}
