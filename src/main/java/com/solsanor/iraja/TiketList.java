package com.solsanor.iraja;

import android.app.Activity;
import android.app.Dialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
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

/**
 * Lists saved tickets: loads them from the server when a user row exists and the device is online,
 * otherwise rebuilds the list from the cached TiketTitle table.
 */
public class TiketList extends Activity {

	LinearLayout	itemsLayout;
	private com.google.android.gms.analytics.Tracker t;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ticktlist);
		// Get tracker.
		t = ((AnalyticsApplication) getApplication()).getTracker();
		ImageView BBack = (ImageView) findViewById(R.id.back);
		BBack.setOnClickListener(new CloseClickListener2(TiketList.this));
		itemsLayout = (LinearLayout) findViewById(R.id.items);
		SQLiteDatabase db = this.openOrCreateDatabase("ihampardaz.com", MODE_PRIVATE, null);
		Cursor c = db.rawQuery("select * from user", null);
		c.moveToFirst();
		// Any row in the user table counts as registered; only the first row's mobile is used for
		// the request.
		if (c.getCount() > 0) {
			NetworkChecker checker = new NetworkChecker(TiketList.this);
			if (checker.isConnected()) {
				// The mobile must be set on TicketService before the task runs, since the task
				// reads it from there.
				TicketService.mobile = c.getString(c.getColumnIndex("mob"));
				RajaService.showWaitingDialog(TiketList.this);
				LoadTicketsTask ski = new LoadTicketsTask(TiketList.this);
				ski.execute();
			} else {
				// Offline path: each cached title becomes one tappable box added to the items
				// layout, in cursor order.
				Cursor c1 = db
						.rawQuery("select * from TiketTitle", null);
				c1.moveToFirst();
				if (c1.getCount() > 0) {
					while (!c1.isAfterLast()) {
						RelativeLayout l22 = new RelativeLayout(TiketList.this);
						RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.FILL_PARENT,
								RelativeLayout.LayoutParams.WRAP_CONTENT);
						lp2.setMargins(0, 30, 0, 30);
						l22.setLayoutParams(lp2);
						l22.setBackgroundResource(R.drawable.tiketbox);
						// This local TextView shadows the tracker field t inside the loop.
						TextView t = new TextView(TiketList.this);
						t.setText(c1.getString(c1.getColumnIndex("title")));
						// The ticket code rides in the view tag so the click listener can read it
						// without another query.
						t.setTag(c1.getString(c1.getColumnIndex("code")));
						t.setTextSize(20);
						t.setTextColor(0xffffffff);
						l22.setOnClickListener(new TicketClickListener2(TiketList.this, t));
						RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.WRAP_CONTENT,
								RelativeLayout.LayoutParams.WRAP_CONTENT);
						params4.addRule(RelativeLayout.CENTER_IN_PARENT);
						params4.addRule(RelativeLayout.CENTER_VERTICAL);
						t.setPadding(0, 0, 10, 0);
						t.setLayoutParams(params4);
						l22.addView(t);
						itemsLayout.addView(l22);
						c1.moveToNext();
					}
				} else {
					// Shown when the offline cache holds no tickets; nothing else is drawn.
					Toast.makeText(
							TiketList.this,
							"\u0627\u0637\u0644\u0627\u0639\u0627\u062a\u06cc \u0648\u062c\u0648\u062f \u0646\u062f\u0627\u0631\u062f \u0628\u0631\u0627\u06cc \u062f\u0631\u06cc\u0627\u0641\u062a \u0627\u0637\u0644\u0627\u0639\u0627\u062a \u0628\u0647 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u0645\u062a\u0635\u0644 \u0634\u0648\u06cc\u062f.",
							Toast.LENGTH_SHORT).show();
				}
				c1.close();
			}
		} else {
			// No registered user: a signup dialog replaces the list, and the list stays empty.
			final Dialog c2 = new Dialog(TiketList.this);
			c2.requestWindowFeature(Window.FEATURE_NO_TITLE);
			c2.setContentView(R.layout.signup);
			c2.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
			final EditText mob = (EditText) c2.findViewById(R.id.mob);
			final EditText emial = (EditText) c2.findViewById(R.id.emial);
			Button btn = (Button) c2.findViewById(R.id.btn);
			btn.setOnClickListener(new RegisterClickListener(TiketList.this, mob, c2, emial));
			c2.show();
		}
		c.close();
		db.close();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Screen start and end are reported under the same "tickt_list" name so the two events
		// pair up.
		t.send(new com.google.android.gms.analytics.HitBuilders.EventBuilder().setCategory("tickt_list").setAction("start").build());
	}

	@Override
	public void onStop() {
		super.onStop();
		t.send(new com.google.android.gms.analytics.HitBuilders.EventBuilder().setCategory("tickt_list").setAction("end").build());
	}

}
