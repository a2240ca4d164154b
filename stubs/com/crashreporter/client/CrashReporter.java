// Stand-in for the crash reporting client (com.crashreporter.client.CrashReporter), which no
// registry serves: nothing is reported anywhere.
package com.crashreporter.client;

import android.content.Context;

public class CrashReporter {
	public static void init(Context context) {
	}

	public static void log(int level, String id, String name) {
	}
}
