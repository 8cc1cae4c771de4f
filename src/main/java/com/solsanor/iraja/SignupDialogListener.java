/*
 * Handles the signup dialog shown before a new ticket is sent. It checks the mobile number, saves
 * it with the email in the user table, and then sends the ticket. SendTicktSubmitListener builds
 * it only when the user table is empty and passes itself, so the ticket screen is reached through
 * that listener's sendTickt field. With a valid number the dialog closes and both values go into
 * TicketService's static fields. SendTicketTask then starts behind the waiting dialog. Otherwise a
 * toast is shown and the dialog stays open.
 */
package com.solsanor.iraja;

import android.app.Dialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.solsanor.classes.RajaService;
import com.solsanor.classes.TicketService;

class SignupDialogListener implements View.OnClickListener {
    final SendTicktSubmitListener submitListener;
    private final Dialog dialog;
    private final EditText emailInput;
    private final EditText mobileInput;

    SignupDialogListener(SendTicktSubmitListener submitListener, EditText mobileInput, Dialog dialog, EditText emailInput) {
        this.submitListener = submitListener;
        this.mobileInput = mobileInput;
        this.dialog = dialog;
        this.emailInput = emailInput;
    }

    @Override
    public void onClick(View v) {
        if (mobileInput.getText().length() > 0) {
            // chars[0] can be read safely because the length is already known to be positive.
            char[] chars = mobileInput.getText().toString().toCharArray();
            // accepts 09xxxxxxxxx or 9xxxxxxxxx
            boolean validMobile = false;
            // Only the length and the leading characters are checked. An 11-character entry
            // starting with 09 passes here, and a 10-character entry starting with 9 passes below.
            // The && order keeps chars[1] from being read on shorter input, and the remaining
            // characters are not checked to be digits.
            if (mobileInput.getText().length() == 11 && chars[0] == '0' && chars[1] == '9') {
                validMobile = true;
            } else if (chars[0] == '9' && mobileInput.getText().length() == 10) {
                validMobile = true;
            }
            if (validMobile) {
                dialog.dismiss();
                SQLiteDatabase db = submitListener.sendTickt.openOrCreateDatabase("ihampardaz.com", Context.MODE_PRIVATE, null);
                // The row is inserted with a first column of 1 and the email as typed, even if it
                // is empty.
                db.execSQL("insert into user values(1,?,?)", new Object[]{mobileInput.getText().toString(), emailInput.getText().toString()});
                db.close();
                TicketService.email = emailInput.getText().toString();
                TicketService.mobile = mobileInput.getText().toString();
                RajaService.showWaitingDialog(submitListener.sendTickt);
                new SendTicketTask(submitListener.sendTickt).execute(new Void[0]);
            } else {
                Toast.makeText(v.getContext(), "موبایل معتبر نیست", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(v.getContext(), "موبایل اجباری است", Toast.LENGTH_SHORT).show();
        }
    }
}
