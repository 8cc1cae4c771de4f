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

	String query;
	
	@Override
	protected String doInBackground(String... params) {
		query = params[0];
		String sessId="";
		sessId = RajaService.createSession();
		return sessId;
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
		
		SQLiteDatabase mySampleDB = SQLiteDatabase.openOrCreateDatabase(RajaService.prepareDatabaseFile(activity), null);
		mySampleDB.execSQL("delete from sess where 1=1");
		mySampleDB.execSQL("insert into  sess values(1,'"+result+"')");
		mySampleDB.close();
		//load session and launch new activity
		SearchActivity.searchKey = query;
		activity.startActivity(new Intent(activity, SearchActivity.class));
	
	}

}
