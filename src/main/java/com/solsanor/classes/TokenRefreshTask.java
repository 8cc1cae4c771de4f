package com.solsanor.classes;

import android.os.AsyncTask;

/**
 * Renews the registration stored under the code params[0] (run when it is over a week old).
 */
public class TokenRefreshTask extends AsyncTask<String, Void, Void> {

	@Override
	protected Void doInBackground(String... params) {
		// Sends the stored code with RefreshDevice; registerDevice then rewrites gcm row 1 with
		// the new result.
		GcmRegisterTask.registerDevice("RefreshDevice", params[0]);
		return null;
	}
}
