/*
 * Resends the activation code at most once per two minutes. When allowed, it closes the current
 * dialog, reruns ActivationDialogTask with the same phone and email, clears the shared static
 * flag, and schedules ResendEnableRunnable to set the flag again after 120,000 ms. Otherwise it
 * shows a toast.
 */
package com.solsanor.iraja;

import android.os.Handler;
import android.view.View;
import android.widget.Toast;

class ResendClickListener implements View.OnClickListener {
	final ActivationDialogTask parent;
	ResendClickListener(ActivationDialogTask parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(View v) {
		if(MainActivity.canResend){
			parent.activity.activationDialog.dismiss();
			ActivationDialogTask task = new ActivationDialogTask(parent.activity);
			task.execute(parent.phone, parent.email);
			MainActivity.canResend= false;
			Handler handler = new Handler();
			handler.postDelayed(new ResendEnableRunnable(this), 2*60*1000);
		}else{
			Toast.makeText(v.getContext(), "امکان ارسال مجدد بعد از دو دقیقه از اخرین ارسال امکان پذیر است", Toast.LENGTH_LONG).show();
		}
	}
}
