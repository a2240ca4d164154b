/*
 * Reads the user's camera choices from a private shared preferences store, and asks the package
 * manager whether the device declares a camera flash. A choice whose key was never written reads
 * as on.
 */
package si.dormetro.myscans.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

/**
 * Camera settings: what the device offers and what the user chose (both on unless turned off).
 */
public final class CameraSettings {
	/**
	 * Writers must use this store name and these keys, or the reads below keep returning their
	 * default of true.
	 */
	static final String PREFERENCES = "camera_settings";
	static final String AUTO_FOCUS_KEY = "autoFocus";
	static final String AUTO_FLASH_KEY = "autoFlash";

	private CameraSettings() {
	}

	public static boolean isFlashSupported(Activity activity) {
		return activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
	}

	public static boolean isAutoFocusEnabled(Context context) {
		return getPreferences(context).getBoolean(AUTO_FOCUS_KEY, true);
	}

	public static boolean isAutoFlashEnabled(Context context) {
		return getPreferences(context).getBoolean(AUTO_FLASH_KEY, true);
	}

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}
}
