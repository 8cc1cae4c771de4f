package com.solsanor.iraja;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;

import com.solsanor.classes.PersianDateUtils;

public class GcmIntentService extends IntentService {

	private NotificationManager mNotificationManager;

	public GcmIntentService() {
		super("GcmIntentService");
	}

	private void saveAndNotify(String title, String body) {
		try {
			SQLiteDatabase db;
			db=openOrCreateDatabase("ihampardaz.com", android.content.Context.MODE_PRIVATE, null);
			String date = PersianDateUtils.getCurrentDate();
			db.execSQL("insert into pushmessage(title,body,date) values(?,?,?)",
					new Object[]{title, body, date});

		} catch (Exception e) {
            e.getMessage();
		}
		mNotificationManager = (NotificationManager) this
				.getSystemService(Context.NOTIFICATION_SERVICE);
		MainActivity.pendingAction="push";
		Intent contentIntent=new Intent(this, MainActivity.class);
		PendingIntent pendingIntent = PendingIntent
				.getActivity(this, 0, contentIntent,PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
		android.support.v4.a.bb mBuilder = new android.support.v4.a.bb(
				this)
				.a(R.drawable.ic_launcher)
				.a("رجا")
				.a(new android.support.v4.a.ba().a(title))
				.b(title);
		
		mBuilder.b(-1);
		mBuilder.a(true);
		mBuilder.a(pendingIntent);
		mNotificationManager.notify(1, mBuilder.a());

	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Bundle extras = intent.getExtras();
		com.google.android.gms.e.b gcm = com.google.android.gms.e.b.a(this);
		String messageType = gcm.a(intent);

		if (!extras.isEmpty()) { // has effect of unparcelling Bundle
			/*
			 * Only regular GCM messages are handled; send errors and
			 * deleted-message notices are ignored.
			 */
			if ("send_error"
					.equals(messageType)) {
			} else if ("deleted_messages"
					.equals(messageType)) {
			}
			// If it's a regular GCM message, do some work.
			else if ("gcm"
					.equals(messageType)) {
				for (int i = 0; i < 5; i++) {
					Log.i("GCM Demo", "Working... " + (i + 1) + "/5 @ "
							+ SystemClock.elapsedRealtime());
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
					}
				}
				Log.i("GCM Demo", "Completed work @ "
						+ SystemClock.elapsedRealtime());
				// Post notification of received message.
                String s=extras.toString();
				String title=extras.getString("title");
				String body=extras.getString("body");
				saveAndNotify(title,body);
				Log.i("GCM Demo", "Received: " + extras.toString());
			}
		}
		// Tell the receiver that started this service that the intent is handled.
		GcmBroadcastReceiver.a(intent);
	}

}
