// Stand-in for the old Facebook SDK's AppEventsLogger (com.facebook), which no registry serves:
// app activation is not reported anywhere.
package com.facebook;

import android.content.Context;

public class AppEventsLogger {
	public static void activateApp(Context context, String applicationId) {
	}
}
