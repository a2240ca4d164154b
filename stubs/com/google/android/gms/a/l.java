// Stand-in for Google Analytics' tracker in an obfuscated Play-services build
// (com.google.android.gms.a.l), which no registry serves: hits go nowhere.
package com.google.android.gms.a;

import java.util.Map;

public class l {
	l() {
	}

	/** Sets the screen name of later hits. */
	public void a(String screenName) {
	}

	/** Sends a hit; dropped here. */
	public void a(Map<String, String> hit) {
	}
}
