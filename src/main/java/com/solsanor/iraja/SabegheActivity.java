/*
 * Shows the purchase history for a logged-in user, or asks a new user to sign up. A row in the
 * user table counts as logged in. With a connection, a background task loads the history for the
 * stored mobile number; without one, the rows of the local history table are listed. With no user
 * row, canResend is reset to false, a runnable is posted to run two minutes later and a signup
 * dialog opens.
 */
package com.solsanor.iraja;

import android.app.Activity;
import android.app.Dialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.solsanor.classes.AnalyticsApplication;
import com.solsanor.classes.HistoryAdapter;
import com.solsanor.classes.HistoryItem;
import com.solsanor.classes.NetworkChecker;
import com.solsanor.classes.TextViewPlus2;

import java.util.ArrayList;
import java.util.List;

public class SabegheActivity extends Activity {


	Dialog signupDialog;
	ListView historyList;
	/**
	 * Static, so every instance shares it; onCreate resets it to false only on the signup path.
	 */
	static boolean canResend=false;
    Dialog activationDialog;
 	public static EditText codeInput;
	private com.google.android.gms.analytics.Tracker tracker;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.sabeghe_activity);
		historyList=(ListView)findViewById(R.id.lv);
		tracker = ((AnalyticsApplication) getApplication()).getTracker();

		ImageView close=(ImageView)findViewById(R.id.back);
		close.setOnClickListener(new CloseClickListener(this));
		//check login status
		SQLiteDatabase db=openOrCreateDatabase("ihampardaz.com",MODE_PRIVATE,null);
		Cursor chk=db.rawQuery("select * from user",null);
		if(chk.getCount()>0)//already logged in
			{
			// Only the first user row is used.
			chk.moveToFirst();
			NetworkChecker network=new NetworkChecker(SabegheActivity.this);
			if (network.isConnected()) 
			{
				HistoryLoadTask load=new HistoryLoadTask(this);
				// The mobile value is read from the cursor before the task starts, so closing the
				// cursor at the end of onCreate does not affect the argument.
				load.execute(new String[]{chk.getString(chk.getColumnIndex("mob"))});
			}
			else//no internet
			{
				// Offline, every row of the history table is listed in the order the query returns
				// it.
				Cursor oldBuys=db.rawQuery("select * from history",null);
				List items=new ArrayList();
				if(oldBuys.getCount()>0)
				{
					oldBuys.moveToFirst();
					while(!oldBuys.isAfterLast())
					{
						HistoryItem item=new HistoryItem();
						item.setPrice(oldBuys.getString(oldBuys.getColumnIndex("Amount")));
						item.setDateEntered(oldBuys.getString(oldBuys.getColumnIndex("DateEntered")));
						item.setDate(oldBuys.getString(oldBuys.getColumnIndex("GoDate")));
						item.setMobile(oldBuys.getString(oldBuys.getColumnIndex("Mobile")));
						item.setPath(oldBuys.getString(oldBuys.getColumnIndex("PathName")));
						item.setId(oldBuys.getString(oldBuys.getColumnIndex("RajaID")));
						item.setReturnDate(oldBuys.getString(oldBuys.getColumnIndex("ReturnDate")));
						item.setStatus(oldBuys.getString(oldBuys.getColumnIndex("Status")));
						item.setTicketCount(oldBuys.getString(oldBuys.getColumnIndex("TicketCount")));
						item.setType(oldBuys.getString(oldBuys.getColumnIndex("WayDes")));
						items.add(item);
						oldBuys.moveToNext();
					}
				}
				oldBuys.close();
				HistoryAdapter adapter=new HistoryAdapter(this, items);
				historyList.setAdapter(adapter);

				// The adapter is set even when there are no items, and the toast is shown as well.
				if(items.size()==0)
					Toast.makeText(SabegheActivity.this, "\u0633\u0627\u0628\u0642\u0647 \u0627\u06cc \u0648\u062c\u0648\u062f \u0646\u062f\u0627\u0631\u062f", Toast.LENGTH_SHORT).show();
			}
					}
		else//first time
		{
			canResend=false;
			//signup window handlers

			new Handler().postDelayed(new EnableResendRunnable(SabegheActivity.this), 120000);

			signupDialog= new Dialog(SabegheActivity.this);
			signupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			signupDialog.setContentView(R.layout.signup);
			// Clears the dialog's default window background so only the signup layout draws.
			signupDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
			TextViewPlus2 error=(TextViewPlus2)signupDialog.findViewById(R.id.error);
			EditText mobile=(EditText)signupDialog.findViewById(R.id.mob);
			EditText mail=(EditText)signupDialog.findViewById(R.id.emial);
			Button login=(Button)signupDialog.findViewById(R.id.btn);
			// The listener receives the mobile field, the error label and the email field.
			login.setOnClickListener(new SubmitMobileClickListener(SabegheActivity.this, mobile, error, mail));
			signupDialog.show();
		}
		// Closed on both paths, after the mobile number has already been read.
		chk.close();
		db.close();
	}
	@Override
	public void onStart() 
	{
		super.onStart();
		tracker.send(new com.google.android.gms.analytics.HitBuilders.EventBuilder().setCategory("sabeghe").setAction("start").build());
	}
	@Override
	public void onStop() 
	{
		super.onStop();
		tracker.send(new com.google.android.gms.analytics.HitBuilders.EventBuilder().setCategory("sabeghe").setAction("end").build());
	}
}
