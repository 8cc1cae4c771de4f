/*
 * Reports connectivity through the system ConnectivityManager; isConnected gives the same answer
 * as isOnline.
 */
package com.solsanor.classes;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected active network.
 */
public class NetworkChecker {
	Context context;

	public NetworkChecker(Context context) {
		this.context = context;
	}

	public boolean isOnline() {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// No active network gives null, which counts as offline.
		return info != null && info.isConnected();
	}

	public boolean isConnected() {
		return isOnline();
	}
}
