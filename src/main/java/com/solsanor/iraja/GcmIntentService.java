/*
 * Handles incoming GCM messages on the IntentService worker thread. A regular message first passes
 * through a fixed delay loop. Its title and body are then stored in the local pushmessage table
 * with the current Persian date, and a notification is posted that opens MainActivity. Error and
 * deleted-message notices are ignored. For every message type, the wake lock held through
 * GcmBroadcastReceiver is released at the end.
 */
package com.solsanor.iraja;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.solsanor.classes.PersianDateUtils;

public class GcmIntentService extends IntentService {

	private NotificationManager mNotificationManager;

	public GcmIntentService() {
		super("GcmIntentService");
	}

	private void saveAndNotify(String title, String body) {
		try {
			SQLiteDatabase db;
			// HistoryDetail opens the same database file. If the insert fails, the exception is
			// dropped and the notification is still posted.
			db=openOrCreateDatabase("ihampardaz.com", android.content.Context.MODE_PRIVATE, null);
			String date = PersianDateUtils.getCurrentDate();
			db.execSQL("insert into pushmessage(title,body,date) values(?,?,?)",
					new Object[]{title, body, date});
			db.close();

		} catch (Exception e) {
		}
		mNotificationManager = (NotificationManager) this
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// This static flag tells MainActivity that it was opened from a notification. It is set
		// now, when the message arrives, not when the user taps.
		MainActivity.pendingAction="push";
		Intent contentIntent=new Intent(this, MainActivity.class);
		// Request code 0 with FLAG_UPDATE_CURRENT makes each new message reuse and refresh the
		// same PendingIntent, and FLAG_ONE_SHOT lets it fire only once.
		PendingIntent pendingIntent = PendingIntent
				.getActivity(this, 0, contentIntent,PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
		// The notification shows a fixed app title with the message title as its text; the body is
		// stored but not displayed.
		Notification.Builder mBuilder = new Notification.Builder(
				this, "push")
				.setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle("رجا")
				.setStyle(new Notification.BigTextStyle().bigText(title))
				.setContentText(title);
		
		mBuilder.setDefaults(Notification.DEFAULT_ALL);
		mBuilder.setAutoCancel(true);
		mBuilder.setContentIntent(pendingIntent);
		// The "push" channel is created before notify because the builder targets that channel id.
		// Calling this again with the same id adds no second channel. The fixed id 1 makes a newer
		// message replace the previous notification instead of stacking.
		mNotificationManager.createNotificationChannel(new NotificationChannel("push", "push", NotificationManager.IMPORTANCE_DEFAULT));
		mNotificationManager.notify(1, mBuilder.build());

	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Bundle extras = intent.getExtras();
		GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
		// getMessageType sorts the intent into send_error, deleted_messages or gcm, and that
		// decides the branch below.
		String messageType = gcm.getMessageType(intent);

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
				// Five 500 ms sleeps delay saving by about 2.5 seconds. An interruption is ignored
				// and the loop continues.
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
				String title=extras.getString("title");
				String body=extras.getString("body");
				// A missing title or body extra comes through as null and is stored and shown as
				// such.
				saveAndNotify(title,body);
				Log.i("GCM Demo", "Received: " + extras.toString());
			}
		}
		// Tell the receiver that started this service that the intent is handled.
		GcmBroadcastReceiver.completeWakefulIntent(intent);
	}

}
