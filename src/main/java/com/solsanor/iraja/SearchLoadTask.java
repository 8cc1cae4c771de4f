package com.solsanor.iraja;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.AsyncTask;

import com.solsanor.classes.BookingService;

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
		sessId = BookingService.createSession();
		return sessId;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		//Show Waiting Dialog
		BookingService.showWaitingDialog(activity);
		
	}
	
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		//Dismiss Waiting Dialog 
		BookingService.dismissWaitingDialog();
		activity.helpLayout.setBackgroundColor(Color.parseColor("#bb000000"));
		
		SQLiteDatabase mySampleDB = SQLiteDatabase.openOrCreateDatabase(BookingService.prepareDatabaseFile(activity), null);
		mySampleDB.execSQL("delete from sess where 1=1");
		mySampleDB.execSQL("insert into  sess values(1,'"+result+"')");
		//load session and launch new activity
		SearchActivity.originLabel = query;
		activity.startActivity(new Intent(activity, SearchActivity.class));
	
	}

}
