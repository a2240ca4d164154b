package si.dormetro.myscans;

import android.util.Log;

import si.dormetro.myscans.util.DebugFlags;

/**
 * Debug log of the camera screens; silent unless debugging is on.
 */
public final class Logger {
	private static final String TAG = "MyScans";

	private Logger() {
	}

	public static void log(String message) {
		if (DebugFlags.enabled) {
			Log.d(TAG, message);
		}
	}
}
