package com.solsanor.iraja;

import android.content.Intent;
import android.os.AsyncTask;

import com.solsanor.classes.RajaService;

class SessionCheckTask extends AsyncTask<String, String, Boolean> {
	final MainActivity activity;
	SessionCheckTask(MainActivity activity) {
		this.activity = activity;
	}

	/**
	 * Written on the background thread and read in onPostExecute; AsyncTask makes the write
	 * visible to that callback.
	 */
	String searchKey;
	
	@Override
	protected Boolean doInBackground(String... params) {
		// At least one parameter, the search key, is required; any others are ignored.
		searchKey = params[0];
		//check session
		return RajaService.isSessionAlive();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		//Show Waiting Dialog
		RajaService.showWaitingDialog(activity);
	}
	
	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		//Dismiss Waiting Dialog 
		RajaService.dismissWaitingDialog();
		// The key reaches SearchActivity through a static field when the session is alive, and
		// reaches SearchLoadTask as its argument otherwise.
		if(result){
			//load session and launch new activity
			SearchActivity.searchKey = searchKey;
			activity.startActivity(new Intent(activity,
					SearchActivity.class));
		}else{
			//Assign key and make new session
			SearchLoadTask task = new SearchLoadTask(activity);
			task.execute(searchKey);
		}
	}
}
