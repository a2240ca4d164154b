// Stand-in for Google Analytics' entry point in an obfuscated Play-services build
// (com.google.android.gms.a.c), which no registry serves: hands out trackers that send nothing.
package com.google.android.gms.a;

import android.content.Context;

public class c {
	private static c instance;

	/** The analytics instance. */
	public static synchronized c a(Context context) {
		if (instance == null) {
			instance = new c();
		}
		return instance;
	}

	/** A tracker configured by the given XML resource. */
	public l a(int configResId) {
		return new l();
	}
}
