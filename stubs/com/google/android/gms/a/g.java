// Stand-in for Google Analytics' event hit builder in an obfuscated Play-services build
// (com.google.android.gms.a.g), which no registry serves.
package com.google.android.gms.a;

import java.util.HashMap;
import java.util.Map;

public class g {
	private final Map<String, String> hit = new HashMap<>();

	public g() {
		hit.put("&t", "event");
	}

	/** Sets the category. */
	public g a(String category) {
		return set("&ec", category);
	}

	/** Sets the action. */
	public g b(String action) {
		return set("&ea", action);
	}

	/** Sets the label; null leaves it out. */
	public g c(String label) {
		return set("&el", label);
	}

	/** Builds the hit. */
	public Map<String, String> a() {
		return new HashMap<>(hit);
	}

	private g set(String key, String value) {
		if (value != null) {
			hit.put(key, value);
		}
		return this;
	}
}
