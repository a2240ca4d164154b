package si.dormetro.myscans.camera;

import android.view.View;

/**
 * The shutter: in stabilizer mode the shot waits until the device is still, otherwise it is
 * taken at once. Ignored while a stabilized shot is waiting.
 */
class ShutterClickListener implements View.OnClickListener {
	final TakePhotoButton button;

	ShutterClickListener(TakePhotoButton button) {
		this.button = button;
	}

	@Override
	public void onClick(View v) {
		if (button.stabilizing) {
			return;
		}
		button.triggerCapture();
		if (button.mode == StabilizerMode.NORMAL) {
			button.finishStabilizing();
		}
	}
}
