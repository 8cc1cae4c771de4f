/*
 * Reports a token registration to RajaService off the UI thread, with the mobile number as the
 * first argument and the token id as the second, matching SaveSettingClickListener.
 */
package com.solsanor.iraja;

import android.os.AsyncTask;

import com.solsanor.classes.RajaService;

class UpdateTokenTask extends AsyncTask<String, Void, String> {


	final UserSetting setting;

	UpdateTokenTask(UserSetting setting) {
		this.setting = setting;
	}

	@Override
	protected String doInBackground(String... params) {
		RajaService.reportTokenRegistration(params[0], params[1]);
		return null;
	}
}
