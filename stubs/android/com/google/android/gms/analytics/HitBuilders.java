// Stand-in for Google Analytics' HitBuilders (not served here): builds the event's parameter map.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {
	public static class EventBuilder {
		private final Map<String, String> map = new HashMap<String, String>();

		public EventBuilder setCategory(String category) {
			map.put("&ec", category);
			return this;
		}

		public EventBuilder setAction(String action) {
			map.put("&ea", action);
			return this;
		}

		public Map<String, String> build() {
			map.put("&t", "event");
			return new HashMap<String, String>(map);
		}
	}
}
