/*
 * Registers the passengers off the main thread and then offers payment. onPreExecute shows a
 * waiting dialog, doInBackground calls register with the String[] it was given, and onPostExecute
 * hands the reply to showPayment. showPayment shows either a summary dialog with the amount or a
 * toast with the reply text. Tapping the dialog's rel layout passes control to
 * PaymentClickListener.
 */
package com.solsanor.iraja;

import android.app.Dialog;
import android.os.AsyncTask;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.solsanor.classes.RajaService;
import com.solsanor.classes.TextViewPlus2;

class RegisterTask extends AsyncTask {
final RegisterInfo registerInfo;
RegisterTask(RegisterInfo registerInfo) {
	this.registerInfo = registerInfo;
}

/**
 * params[0] and params[1] become the first and third arguments of RajaService.registerInfo, with
 * the trip type between them; a new session is created first if the old one is no longer alive.
 */
protected String register(String... params) {
String result;
if (!RajaService.isSessionAlive()) {
RajaService.createSession();
}
    	String tripType = "1";
    	if(ResActivity.returnResults != null) {
    		tripType = "2";
    	}
    	result = RajaService.registerInfo(params[0], tripType, params[1]);

return result;
}

protected void showPayment(String result) {
super.onPostExecute(result);
RajaService.dismissWaitingDialog();

try {
// a non-numeric result is an error message and goes to the toast below
Integer.valueOf(result);
Dialog dialog = new Dialog(registerInfo);
dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

dialog.setContentView(R.layout.pay);
dialog.getWindow().setBackgroundDrawableResource(
android.R.color.transparent);
LinearLayout returnSection = ((LinearLayout) dialog.findViewById(R.id.ll2));
// The return rows below are filled in every case but made visible only when returnResults exists,
// with origin and destination swapped.
if (ResActivity.returnResults != null) {
returnSection.setVisibility(View.VISIBLE);
}
TextViewPlus2 amountText = (TextViewPlus2) dialog.findViewById(R.id.txt);

TextViewPlus2 src = (TextViewPlus2) dialog
.findViewById(R.id.src);
TextViewPlus2 src2 = (TextViewPlus2) dialog
.findViewById(R.id.src2);
TextViewPlus2 dest = (TextViewPlus2) dialog
.findViewById(R.id.decs);
TextViewPlus2 dest2 = (TextViewPlus2) dialog
.findViewById(R.id.decs2);
TextViewPlus2 date = (TextViewPlus2) dialog
.findViewById(R.id.date);
TextViewPlus2 date2 = (TextViewPlus2) dialog
.findViewById(R.id.date2);
TextViewPlus2 train = (TextViewPlus2) dialog
.findViewById(R.id.trin);
TextViewPlus2 train2 = (TextViewPlus2) dialog
.findViewById(R.id.trin2);
// Each text keeps the part after the first colon, so "abc:Y" shows Y; a text with no colon throws
// into the catch.
src.setText(" مبداء: " + ResActivity.originText.split(":")[1]);
dest.setText(" مقصد: " + ResActivity.destinationText.split(":")[1]);
date.setText(" تاریخ: " + ResActivity.dateText);
train.setText(" قطار: " + RegisterInfo.departWagonName);

src2.setText(" مبداء: " + ResActivity.destinationText.split(":")[1]);
dest2.setText(" مقصد: " + ResActivity.originText.split(":")[1]);
date2.setText(" تاریخ: " + ResActivity.returnDateText);
train2.setText(" قطار: " + RegisterInfo.returnWagonName);

amountText.setText("مبلغ قابل پرداخت:"+result);
RelativeLayout rel = (RelativeLayout) dialog.findViewById(R.id.rel);
OnClickListener clk = new PaymentClickListener(RegisterTask.this, dialog);
rel.setOnClickListener(clk);
dialog.show();

} catch (Exception ex) {
// the refused bodies used up the service counters: restore them so a resend carries the same services
RegisterInfo.departServiceCount = registerInfo.departServiceBase;
RegisterInfo.returnServiceCount = registerInfo.returnServiceBase;
// Any exception in the try lands here, not only a failed parse, and the toast then shows the raw
// reply text.
Toast.makeText(registerInfo, result, Toast.LENGTH_SHORT).show();
}

}

@Override
protected Object doInBackground(Object... params) {
return register((String[])params);
}

@Override
protected void onPostExecute(Object result) {
showPayment((String)result);
}

@Override
protected void onPreExecute() {
super.onPreExecute();
RajaService.showWaitingDialog(registerInfo);
}

}
