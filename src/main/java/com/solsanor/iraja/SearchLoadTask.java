/*
 * Creates a new service session in the background. Then, on the UI thread, it stores the session
 * id as the only row of the sess table and opens SearchActivity with the search key it was given.
 * SessionCheckTask runs it when no live session is found.
 */
package com.solsanor.iraja;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.AsyncTask;

import com.solsanor.classes.RajaService;

class SearchLoadTask extends AsyncTask<String, String, String>{
	final MainActivity activity;
	SearchLoadTask(MainActivity activity) {
		this.activity = activity;
	}

	String searchKey;
	
	@Override
	protected String doInBackground(String... params) {
		searchKey = params[0];
		return RajaService.createSession();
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
		activity.helpLayout.setBackgroundColor(Color.parseColor("#bb000000"));
		
		SQLiteDatabase stationDb = SQLiteDatabase.openOrCreateDatabase(RajaService.prepareDatabaseFile(activity), null);
		// Deleting first keeps a single session row, so the latest id is the one stored under key
		// 1.
		stationDb.execSQL("delete from sess where 1=1");
		stationDb.execSQL("insert into  sess values(1,'"+result+"')");
		stationDb.close();
		//load session and launch new activity
		SearchActivity.searchKey = searchKey;
		activity.startActivity(new Intent(activity, SearchActivity.class));
	
	}

}
