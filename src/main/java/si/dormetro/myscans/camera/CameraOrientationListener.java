package si.dormetro.myscans.camera;

import android.content.Context;
import android.view.OrientationEventListener;

//inner class that obtains the orientation of the device and tells the camera preview
//to rotate the reported image to account for this
class CameraOrientationListener extends OrientationEventListener {
	final CameraActivity activity;
	
	CameraOrientationListener(CameraActivity activity, Context context, int rate) {
		super(context, rate);
		this.activity = activity;
	}
	
	@Override
	public void onOrientationChanged(int orientation) {
		// Orientation is unknown, for example when the device lies flat, so the last orientation
		// is kept.
		if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) return; //unknown orientation
		int bracketOrientation = -1;
		
		// A reading snaps only when it is within about 20 degrees of a right angle. For example,
		// 45 matches no bracket and leaves the previous orientation.
		if (orientation > 340 || orientation < 20)
			bracketOrientation = 0;
		if (orientation > 70 && orientation < 110)
			bracketOrientation = 90;
		if (orientation > 160 && orientation < 200)
			bracketOrientation = 180;
		if (orientation > 250 && orientation < 290)
			bracketOrientation = 270;
		
		if (bracketOrientation != -1) {
			activity.cameraView.setImageOrientation(bracketOrientation);
		}
	}
}
