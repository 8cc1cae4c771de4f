/*
 * Startup screen that prepares local state and then moves on. It creates the user table, clears
 * RajaService.sessionId, animates the logo, and makes sure every local SQLite table exists. It
 * loads a saved mobile and password from newuser into RajaService. When online it starts
 * UpdateCheckTask; offline it opens MainActivity after three seconds. It also offers a progress
 * dialog (id 0) and skip and retry listeners, and reports "splash" start and end events to
 * Analytics.
 */
package com.solsanor.iraja;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.solsanor.classes.AnalyticsApplication;
import com.solsanor.classes.NetworkChecker;
import com.solsanor.classes.RajaService;


public class Splash extends Activity {
	ProgressDialog progressDialog ;
	static String statusText="";
	static boolean updateAvailable=false;
	static boolean updated=false;
	private Tracker tracker;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		// Get the Google Analytics tracker for the app
		tracker = ((AnalyticsApplication) getApplication()).getDefaultTracker();
		RajaService.createUserTable(this);
		RajaService.sessionId="";
		final ImageView image=(ImageView) findViewById(R.id.logo);
		image.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in));
		image.setVisibility(View.VISIBLE);
		// The same private database file is opened on every launch; CREATE TABLE IF NOT EXISTS
		// keeps existing tables and their rows.
		SQLiteDatabase mydatabase=openOrCreateDatabase("ihampardaz.com", MODE_PRIVATE,null);
		mydatabase.execSQL("CREATE TABLE IF NOT EXISTS TiketTitle (id INTEGER PRIMARY KEY  AUTOINCREMENT,code VARCHAR, title VARCHAR);");
		mydatabase.execSQL("CREATE TABLE IF NOT EXISTS Tiket (code VARCHAR,type VARCHAR,msg VARCHAR,date VARCHAR);");
		mydatabase.execSQL("CREATE TABLE IF NOT EXISTS TiketCon (parent VARCHAR,code VARCHAR,type VARCHAR,msg VARCHAR,date VARCHAR);");
		mydatabase.execSQL("CREATE TABLE IF NOT EXISTS gcm (id NVARCHAR PRIMARY KEY,code NVARCHAR,tdate NVARCHAR,stat NVARCHAR,TokenID NVARCHAR);");
		mydatabase.execSQL("CREATE TABLE IF NOT EXISTS help (code VARCHAR);");
		mydatabase.execSQL("CREATE TABLE IF NOT EXISTS newuser (mob VARCHAR,email VARCHAR,pass VARCHAR);");
		mydatabase.execSQL("CREATE TABLE IF NOT EXISTS userinfo (name VARCHAR,lname VARCHAR,code VARCHAR,bdate VARCHAR);");
		mydatabase.execSQL("CREATE TABLE IF NOT EXISTS usercity (src VARCHAR,dec VARCHAR);");
		mydatabase.execSQL("CREATE TABLE IF NOT EXISTS history (RajaID VARCHAR,DateEntered VARCHAR,Mobile VARCHAR,PathName VARCHAR,WayDes VARCHAR,Amount VARCHAR,TicketCount VARCHAR,GoDate VARCHAR,ReturnDate VARCHAR,Status VARCHAR);");
		mydatabase.execSQL("CREATE TABLE IF NOT EXISTS historydetail (RajaID VARCHAR,ID VARCHAR,CircularPeriod VARCHAR,TrainNumber VARCHAR,MoveDate VARCHAR,WagonType VARCHAR,WagonTypeName VARCHAR,Degree VARCHAR,WagonNumber VARCHAR,CompartmentNumber VARCHAR,SeatNumber VARCHAR,RationCode VARCHAR,RattionName VARCHAR,SexCode VARCHAR,startstationName VARCHAR,EndStationName VARCHAR,TicketNumber VARCHAR,TicketSeries VARCHAR,Movetime VARCHAR,NationalCode VARCHAR,Fk_sellerCode VARCHAR,Fk_SaleCenterCode VARCHAR,saleCenterName VARCHAR,Register VARCHAR,fk_TicketType VARCHAR,fk_Tariff VARCHAR,TariffName VARCHAR,BarcodeImage TEXT,Name VARCHAR,Price VARCHAR);");
		mydatabase.execSQL("CREATE TABLE IF NOT EXISTS pushmessage (id INTEGER PRIMARY KEY  AUTOINCREMENT,title VARCHAR,body TEXT,date VARCHAR);");
		// Only the first newuser row is read; with no rows, RajaService.mobile and password keep
		// their current values.
		Cursor c=mydatabase.rawQuery("select * from newuser" , null);
		if(c.getCount()>0){
			c.moveToFirst();
			RajaService.mobile=c.getString(c.getColumnIndex("mob"));
			RajaService.password=c.getString(c.getColumnIndex("pass"));
		}		
		c.close();
		mydatabase.close();
		if(new NetworkChecker(Splash.this).isOnline()){
			UpdateCheckTask update=new UpdateCheckTask(Splash.this);
			try {
				// The update check runs in the background; the task itself moves on from the splash.
				update.execute(new Void[]{ });
			} catch (Exception e) {
			}
		}else{
			// Posting on the logo view runs the delay on the UI thread. finish() is called before
			// MainActivity starts, so the splash leaves the back stack.
			image.postDelayed(new Runnable() {
				  @Override
				  public void run() {
					  finish();
					  Intent mainIntent = new Intent(Splash.this, MainActivity.class);
					  RajaService.msg="";
					  startActivity(mainIntent);
				  }
				}, 3000);			
		}
		
	}
	
	 @Override
	 protected Dialog onCreateDialog(int id) {
	  switch (id) {
	    case 0: // we set this to 0
	        progressDialog = new ProgressDialog(this);
	        progressDialog.setMessage("در حال دانلود...");
	        progressDialog.setIndeterminate(false);
	        progressDialog.setMax(100);
	        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
	        progressDialog.setCancelable(false);
	        progressDialog.show();
	        return progressDialog;
	    default:
	        return null;
	   }
	 }
	 /**
	  * Closes the splash without opening any other screen.
	  */
	 View.OnClickListener skipListener=new View.OnClickListener() {
		
		@Override
		public void onClick(View view) {
			finish();
		}
	};
	 /**
	  * Restarts the splash from scratch: shows the waiting dialog, finishes this instance, and
	  * relaunches it with the same intent.
	  */
	 View.OnClickListener retryListener=new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				RajaService.showWaitingDialog(Splash.this);	
				Splash.this.finish();
				Splash.this.startActivity(getIntent());
			}
		};
	
	@Override
	public void onStart() {
		super.onStart();
		tracker.send(new HitBuilders.EventBuilder()
		.setCategory("splash").setAction("start").build());
	}
	
	@Override
	public void onStop() {
		super.onStop();
		tracker.send(new HitBuilders.EventBuilder()
		.setCategory("splash").setAction("end").build());
	}
	
}
