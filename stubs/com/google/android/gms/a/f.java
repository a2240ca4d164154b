// Stand-in for Google Analytics' screen-view hit builder in an obfuscated Play-services build
// (com.google.android.gms.a.f), which no registry serves.
package com.google.android.gms.a;

import java.util.HashMap;
import java.util.Map;

public class f {
	/** Builds the hit. */
	public Map<String, String> a() {
		Map<String, String> hit = new HashMap<>();
		hit.put("&t", "screenview");
		return hit;
	}
}
