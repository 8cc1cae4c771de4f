package com.solsanor.classes;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

/**
 * Reports the stored token params[0] with the stored user's mobile ("" when there is none).
 */
public class TokenReportTask extends AsyncTask<String, Void, Void> {

	@Override
	protected Void doInBackground(String... params) {
		String mobile="";
		SQLiteDatabase db=RajaService.appContext.openOrCreateDatabase("ihampardaz.com", Context.MODE_PRIVATE, null);
		Cursor c=db.rawQuery("select * from user", null);
		// Only the first user row is read.
		if(c.getCount()>0){
			c.moveToFirst();
			mobile=c.getString(c.getColumnIndex("mob"));
		}
		// Runs on the background thread, and runs even when the user table is empty.
		RajaService.reportTokenRegistration(mobile, params[0]);
		return null;
	}
}
