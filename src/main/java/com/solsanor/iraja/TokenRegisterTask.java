/*
 * Reports a token registration in the background, taking the phone and then the token as params;
 * it returns null and overrides no UI callbacks.
 */
package com.solsanor.iraja;

import android.os.AsyncTask;

import com.solsanor.classes.RajaService;

class TokenRegisterTask extends AsyncTask<String, String, String> {
	final MainActivity activity;
	TokenRegisterTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	protected String doInBackground(String... params) {
		RajaService.reportTokenRegistration(params[0], params[1]);
		return null;
	}

}
