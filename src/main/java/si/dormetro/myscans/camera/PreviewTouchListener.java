package si.dormetro.myscans.camera;

import android.view.MotionEvent;
import android.view.View;

/**
 * A tap on CameraV2Activity's preview focuses once and locks the focus there (while auto focus is
 * on); the focus button then shows the lock.
 */
class PreviewTouchListener implements View.OnTouchListener {
	final CameraV2Activity activity;

	PreviewTouchListener(CameraV2Activity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && activity.autoFocusEnabled) {
			CameraPreview preview = activity.cameraPreview;
			if (preview.camera != null && preview.previewReady && !preview.takingPicture) {
				activity.focusLocked = true;
				preview.updateFocusMode();
				preview.camera.autoFocus(null);
				activity.updateAutofocusIcon();
			}
		}
		return true;
	}
}
