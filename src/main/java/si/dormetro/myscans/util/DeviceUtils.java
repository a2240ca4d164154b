/*
 * Answers whether the device declares camera autofocus, by asking the activity's package manager
 * for that system feature.
 */
package si.dormetro.myscans.util;

import android.app.Activity;
import android.content.pm.PackageManager;

/**
 * What the device's camera offers.
 */
public final class DeviceUtils {
	private DeviceUtils() {
	}

	public static boolean hasAutofocus(Activity activity) {
		return activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS);
	}
}
