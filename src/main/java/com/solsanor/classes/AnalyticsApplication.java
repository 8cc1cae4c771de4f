package com.solsanor.classes;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

/**
 * The application; holds the one analytics tracker the screens report to.
 */
public class AnalyticsApplication extends Application {
	private Tracker tracker;

	/**
	 * Creates the tracker on the first call and reuses it after that. Synchronized, so two threads
	 * cannot each create one.
	 */
	public synchronized Tracker getDefaultTracker() {
		if (tracker == null)
			tracker = GoogleAnalytics.getInstance(this).newTracker("YOUR_TRACKING_ID");
		return tracker;
	}

	public Tracker getTracker() {
		return getDefaultTracker();
	}
}
