/*
 * Sends the customer's phone to the service in the background, then builds a non-cancelable
 * activation dialog on the UI thread. A new session is created before the customer info is set.
 * The phone and email stay in fields that the dialog's three click listeners read later through
 * their parent reference. The code field is published as a static on the main activity so the
 * activate listener can read it.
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

class ActivationDialogTask extends AsyncTask<String, String, String> {
	final MainActivity activity;
	ActivationDialogTask(MainActivity activity) {
		this.activity = activity;
	}

    String phone;
    String email;
    
	@Override
	protected String doInBackground(String... params) {
		// Expects at least two params, phone then email. These fields are set on the background
		// thread and read by the listeners after onPostExecute.
		phone =params[0];
		email = params[1];
		RajaService.createSession();
		return RajaService.setCustomerInfo(phone);
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		//Show Waiting Dialog
		RajaService.showWaitingDialog(activity);
	}
	
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		//Dismiss Waiting Dialog 
		RajaService.dismissWaitingDialog();
		// The toast is shown whatever string the background call returned, since the result is
		// never inspected.
		Toast.makeText(activity, "رمز عبور پیامک شد", Toast.LENGTH_SHORT).show();
		
		//start new dialog
		activity.activationDialog =new Dialog(activity);	
		activity.activationDialog.setCancelable(false);
		activity.activationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		activity.activationDialog.setContentView(R.layout.activate);
		activity.activationDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		Button activateButton = (Button) activity.activationDialog.findViewById(R.id.btn);
		// Kept static so ActivateClickListener can read the typed code without a reference to this
		// dialog.
		MainActivity.codeInput = (EditText)activity.activationDialog.findViewById(R.id.pass);
		TextViewPlus2 resetPass = (TextViewPlus2) activity.activationDialog.findViewById(R.id.reset);
		SpannableString resetText = new SpannableString(resetPass.getText().toString());
		resetText.setSpan(new UnderlineSpan(), 0, resetText.length(), 0);
		resetPass.setText(resetText);
		resetPass.setOnClickListener(new ResetClickListener(this));

		TextViewPlus2 resend = (TextViewPlus2) activity.activationDialog.findViewById(R.id.resend);
		SpannableString resendText = new SpannableString(resend.getText().toString());
		resendText.setSpan(new UnderlineSpan(), 0, resendText.length(), 0);
		resend.setText(resendText);
		resend.setOnClickListener(new ResendClickListener(this));
		activateButton.setOnClickListener(new ActivateClickListener(this));
		activity.activationDialog.show();	
	}
}
