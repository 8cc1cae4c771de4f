package com.solsanor.iraja;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * Hands a received push (com.google.android.c2dm.intent.RECEIVE) to GcmIntentService. The served
 * support library has no WakefulBroadcastReceiver, so no wake lock is held.
 */
public class GcmBroadcastReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		// The received intent and its extras are forwarded with only the component replaced, so
		// GcmIntentService gets the same payload.
		context.startService(intent.setComponent(new ComponentName(context, GcmIntentService.class)));
	}

	// No wake lock was taken in onReceive, so there is nothing to release.
	public static void completeWakefulIntent(Intent intent) {
	}
}
