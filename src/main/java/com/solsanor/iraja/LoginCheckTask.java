package com.solsanor.iraja;

import android.content.Intent;
import android.os.AsyncTask;

import com.solsanor.classes.RajaService;

class LoginCheckTask extends AsyncTask<String, String, Boolean> {
	final MainActivity activity;
	LoginCheckTask(MainActivity activity) {
		this.activity = activity;
	}

	String query;
	
	@Override
	protected Boolean doInBackground(String... params) {
		query = params[0];
		Boolean isAlive =RajaService.isSessionAlive();
		//check session
		//call session check
		//call default creation if session was already dead
		return isAlive;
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
		if(result){
			//load session and launch new activity
			SearchActivity.searchKey = query;
			activity.startActivity(new Intent(activity,
					SearchActivity.class));
		}else{
			//Assign key and make new session
			SearchLoadTask task = new SearchLoadTask(activity);
			task.execute(query);
		}
	}
}
