// Stand-in for Google Analytics' hit builders in Play services
// (com.google.android.gms.analytics.HitBuilders), which no registry serves.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

	/** Builds screen-view hits. */
	public static class ScreenViewBuilder {
		/** Builds the hit. */
		public Map<String, String> build() {
			Map<String, String> hit = new HashMap<>();
			hit.put("&t", "screenview");
			return hit;
		}
	}

	/** Builds event hits. */
	public static class EventBuilder {
		private final Map<String, String> hit = new HashMap<>();

		public EventBuilder() {
			hit.put("&t", "event");
		}

		/** Sets the category. */
		public EventBuilder setCategory(String category) {
			return set("&ec", category);
		}

		/** Sets the action. */
		public EventBuilder setAction(String action) {
			return set("&ea", action);
		}

		/** Sets the label; null leaves it out. */
		public EventBuilder setLabel(String label) {
			return set("&el", label);
		}

		/** Builds the hit. */
		public Map<String, String> build() {
			return new HashMap<>(hit);
		}

		private EventBuilder set(String key, String value) {
			if (value != null) {
				hit.put(key, value);
			}
			return this;
		}
	}
}
