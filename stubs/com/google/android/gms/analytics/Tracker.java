// Stand-in for Google Analytics' tracker in Play services
// (com.google.android.gms.analytics.Tracker), which no registry serves: hits go nowhere.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {
	Tracker() {
	}

	/** Sets the screen name of later hits. */
	public void setScreenName(String screenName) {
	}

	/** Sends a hit; dropped here. */
	public void send(Map<String, String> hit) {
	}
}
