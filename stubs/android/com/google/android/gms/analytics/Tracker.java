// Stand-in for Google Analytics' Tracker (GA v4 is shut down, not served here): hits are dropped.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {
	public void send(Map<String, String> params) {
	}
}
