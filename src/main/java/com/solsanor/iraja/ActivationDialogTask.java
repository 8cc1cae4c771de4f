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
    String password;
    
	@Override
	protected String doInBackground(String... params) {
		phone =params[0];
		password = params[1];
		String result;
		RajaService.createSession();
		result = RajaService.setCustomerInfo(phone);
		return result;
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
		Toast.makeText(activity, "رمز عبور پیامک شد", Toast.LENGTH_SHORT).show();
		
		//start new dialog
		activity.activationDialog =new Dialog(activity);	
		activity.activationDialog.setCancelable(false);
		activity.activationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		activity.activationDialog.setContentView(R.layout.activate);
		activity.activationDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		Button reset = (Button) activity.activationDialog.findViewById(R.id.btn);
		MainActivity.searchInput = (EditText)activity.activationDialog.findViewById(R.id.pass);
		TextViewPlus2 resetPass = (TextViewPlus2) activity.activationDialog.findViewById(R.id.reset);
		SpannableString content = new SpannableString(resetPass.getText().toString());
		content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
		resetPass.setText(content);
		resetPass.setOnClickListener(new ResetClickListener(this));

		TextViewPlus2 resend = (TextViewPlus2) activity.activationDialog.findViewById(R.id.resend);
		SpannableString content2 = new SpannableString(resend.getText().toString());
		content2.setSpan(new UnderlineSpan(), 0, content2.length(), 0);
		resend.setText(content2);
		resend.setOnClickListener(new ResendClickListener(this));
		reset.setOnClickListener(new ActivateClickListener(this));
		activity.activationDialog.show();	
	}
}
