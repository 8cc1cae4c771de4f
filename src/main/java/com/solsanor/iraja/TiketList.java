/*
 * Shows the user's ticket list. With a stored user row and a connection it records the mobile in
 * TicketService, shows RajaService's waiting dialog and runs LoadTicketsTask. Offline, it builds
 * one tappable box per cached TiketTitle row, or shows a toast when there are none. Without a user
 * row it shows a signup dialog handled by RegisterClickListener.
 */
package com.solsanor.iraja;

import android.app.Activity;
import android.app.Dialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solsanor.classes.AnalyticsApplication;
import com.solsanor.classes.NetworkChecker;
import com.solsanor.classes.RajaService;
import com.solsanor.classes.TicketService;

public class TiketList extends Activity {

	/**
	 * Package-visible container for ticket boxes; the offline branch here adds one box per cached
	 * title.
	 */
	LinearLayout	itemsLayout;
	/**
	 * Set in onCreate, which Android calls before onStart and onStop send their events through it.
	 */
	private com.google.android.gms.analytics.Tracker tracker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ticktlist);
		// Get tracker.
		tracker = ((AnalyticsApplication) getApplication()).getTracker();
		ImageView back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new TiketListCloseListener(TiketList.this));
		itemsLayout = (LinearLayout) findViewById(R.id.items);
		SQLiteDatabase db = this.openOrCreateDatabase("ihampardaz.com", MODE_PRIVATE, null);
		// The first user row decides the path; moveToFirst on an empty cursor is harmless because
		// getCount is checked before any read.
		Cursor c = db.rawQuery("select * from user", null);
		c.moveToFirst();
		if (c.getCount() > 0) {
			NetworkChecker checker = new NetworkChecker(TiketList.this);
			if (checker.isConnected()) {
				TicketService.mobile = c.getString(c.getColumnIndex("mob"));
				RajaService.showWaitingDialog(TiketList.this);
				// onCreate returns without waiting; the task receives only the activity, and the
				// mobile through TicketService.
				LoadTicketsTask task = new LoadTicketsTask(TiketList.this);
				task.execute();
			} else {
				Cursor titles = db
						.rawQuery("select * from TiketTitle", null);
				titles.moveToFirst();
				if (titles.getCount() > 0) {
					while (!titles.isAfterLast()) {
						// Each box fills the width with 30 px margins above and below, uses the
						// tiketbox drawable and centers a white 20 sp title.
						RelativeLayout box = new RelativeLayout(TiketList.this);
						RelativeLayout.LayoutParams boxParams = new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.FILL_PARENT,
								RelativeLayout.LayoutParams.WRAP_CONTENT);
						boxParams.setMargins(0, 30, 0, 30);
						box.setLayoutParams(boxParams);
						box.setBackgroundResource(R.drawable.tiketbox);
						TextView titleView = new TextView(TiketList.this);
						titleView.setText(titles.getString(titles.getColumnIndex("title")));
						// The tag carries the row's code, so CachedTicketClickListener, given this
						// TextView, has both the title and the code.
						titleView.setTag(titles.getString(titles.getColumnIndex("code")));
						titleView.setTextSize(20);
						titleView.setTextColor(Color.WHITE);
						box.setOnClickListener(new CachedTicketClickListener(TiketList.this, titleView));
						RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.WRAP_CONTENT,
								RelativeLayout.LayoutParams.WRAP_CONTENT);
						titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
						titleParams.addRule(RelativeLayout.CENTER_VERTICAL);
						titleView.setPadding(0, 0, 10, 0);
						titleView.setLayoutParams(titleParams);
						box.addView(titleView);
						itemsLayout.addView(box);
						titles.moveToNext();
					}
				} else {
					Toast.makeText(
							TiketList.this,
							"\u0627\u0637\u0644\u0627\u0639\u0627\u062a\u06cc \u0648\u062c\u0648\u062f \u0646\u062f\u0627\u0631\u062f \u0628\u0631\u0627\u06cc \u062f\u0631\u06cc\u0627\u0641\u062a \u0627\u0637\u0644\u0627\u0639\u0627\u062a \u0628\u0647 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u0645\u062a\u0635\u0644 \u0634\u0648\u06cc\u062f.",
							Toast.LENGTH_SHORT).show();
				}
				titles.close();
			}
		} else {
			// Unlike the search screen's signup dialog, this one stays cancelable;
			// RegisterClickListener gets both fields and the dialog.
			final Dialog signupDialog = new Dialog(TiketList.this);
			signupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			signupDialog.setContentView(R.layout.signup);
			signupDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
			final EditText mob = (EditText) signupDialog.findViewById(R.id.mob);
			final EditText email = (EditText) signupDialog.findViewById(R.id.emial);
			Button btn = (Button) signupDialog.findViewById(R.id.btn);
			btn.setOnClickListener(new RegisterClickListener(TiketList.this, mob, signupDialog, email));
			signupDialog.show();
		}
		// The cursor and the database close on every path, after the dialog or task has been set
		// up.
		c.close();
		db.close();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Category tickt_list with action start pairs with the end event sent from onStop.
		tracker.send(new com.google.android.gms.analytics.HitBuilders.EventBuilder().setCategory("tickt_list").setAction("start").build());
	}

	@Override
	public void onStop() {
		super.onStop();
		tracker.send(new com.google.android.gms.analytics.HitBuilders.EventBuilder().setCategory("tickt_list").setAction("end").build());
	}

}
