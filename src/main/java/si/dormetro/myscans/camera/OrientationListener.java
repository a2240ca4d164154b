package si.dormetro.myscans.camera;

import android.content.Context;
import android.view.OrientationEventListener;

/**
 * Tells CameraV2Activity's preview how the device is held, snapped to right angles, so photos and
 * their edges are turned upright.
 */
class OrientationListener extends OrientationEventListener {
	final CameraV2Activity activity;

	OrientationListener(CameraV2Activity activity, Context context, int rate) {
		super(context, rate);
		this.activity = activity;
	}

	@Override
	public void onOrientationChanged(int orientation) {
		if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) return;
		// Within 20 degrees of a right angle only; readings in between keep the last one.
		int nearest = ((orientation + 45) / 90) * 90 % 360;
		int distance = Math.abs(orientation - nearest);
		if (Math.min(distance, 360 - distance) < 20) {
			activity.cameraPreview.setImageOrientation(nearest);
		}
	}
}
