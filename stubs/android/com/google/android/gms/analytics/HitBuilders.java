// Stand-in for Google Analytics' HitBuilders (not served here): the event builder, whose hit nothing reads.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {
	public static class EventBuilder {
		public EventBuilder setCategory(String category) {
			return this;
		}

		public EventBuilder setAction(String action) {
			return this;
		}

		/**
		 * Returns an empty map, while the real builder puts the category, action and hit type in
		 * it.
		 */
		public Map<String, String> build() {
			return new HashMap<String, String>();
		}
	}
}
