/*
 * Sends the activation request in the background and then builds the code-entry dialog on the UI
 * thread. onPreExecute shows the shared waiting dialog. doInBackground passes mobile and email, in
 * that order, to requestActivation, which opens a new session and sends only the mobile.
 * onPostExecute hands the returned string to showActivationDialog. That method passes the string
 * only to the superclass, so the toast and dialog appear for any reply. It wires the reset, resend
 * and activate controls to listeners that hold this task.
 */
package com.solsanor.iraja;

import android.app.Dialog;
import android.os.AsyncTask;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.solsanor.classes.RajaService;
import com.solsanor.classes.TextViewPlus2;

class ActivationTask extends AsyncTask {
    final SabegheActivity activity;
    /**
     * These values stay on the task after it finishes, because HistoryResendClickListener reads
     * them to start a new task with the same mobile and email.
     */
    String selfMobile, selfEmail;

    ActivationTask(SabegheActivity activity) {
        this.activity = activity;
    }

    /**
     * params must hold at least two strings, mobile then email, or this throws on the background
     * thread. The session is created before setCustomerInfo is called.
     */
    protected String requestActivation(String... params) {
        selfMobile = params[0];
        selfEmail = params[1];
        RajaService.createSession();
        return RajaService.setCustomerInfo(selfMobile);
    }

    protected void showActivationDialog(String result) {
        super.onPostExecute(result);
        RajaService.dismissWaitingDialog();
        Toast.makeText(activity, "رمز عبور پیامک شد", Toast.LENGTH_SHORT).show();
        // The dialog lives on the activity so the listeners can dismiss it. Because
        // setCancelable(false) is set, the back key cannot close it; only a dismiss call in code
        // can.
        activity.activationDialog = new Dialog(activity);
        activity.activationDialog.setCancelable(false);
        activity.activationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity.activationDialog.setContentView(R.layout.activate);
        activity.activationDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        Button btn = (Button) activity.activationDialog.findViewById(R.id.btn);
        // Stored statically so HistoryActivateClickListener can read the entered code.
        SabegheActivity.codeInput = (EditText) activity.activationDialog.findViewById(R.id.pass);
        TextViewPlus2 reset = (TextViewPlus2) activity.activationDialog.findViewById(R.id.reset);
        // The full text of the reset control gets an underline, and so does the resend control
        // below.
        SpannableString content = new SpannableString(reset.getText().toString());
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        reset.setText(content);
        reset.setOnClickListener(new HistoryResetClickListener(this));
        TextViewPlus2 resend = (TextViewPlus2) activity.activationDialog.findViewById(R.id.resend);
        content = new SpannableString(resend.getText().toString());
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        resend.setText(content);
        resend.setOnClickListener(new HistoryResendClickListener(this));
        // Each listener receives this task rather than the activity, so it can reach both the
        // activity and this request's mobile and email.
        btn.setOnClickListener(new HistoryActivateClickListener(this));
        activity.activationDialog.show();
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        return requestActivation((String[]) objects);
    }

    @Override
    protected void onPostExecute(Object o) {
        showActivationDialog((String) o);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        RajaService.showWaitingDialog(activity);
    }
}
