/*
 * Relays camera preview callbacks to a CameraActivity, calling its photo and edge hooks and
 * posting the progress dialog show and hide tasks to the UI thread.
 */
package si.dormetro.myscans.camera;

import android.graphics.Bitmap;

//inner class to forward the CameraPreviewListener events to the parent Activity
class CameraEventForwarder implements CameraPreviewListener {
	final CameraActivity activity;
	
	CameraEventForwarder(CameraActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onShutter() {
		if (activity.singlePhotoMode) activity.runOnUiThread(new ShowProgressTask(this));
		activity.onShutter();
	}
	
	@Override
	public void onPictureSaved(String filePath, int orientation) {
		activity.onPhotoTaken(filePath, orientation);
		// Runs after every save, in single photo mode or not; hideProgress does nothing when no
		// dialog is shown.
		activity.runOnUiThread(new HideProgressTask(this));
	}
	
	@Override
	public void onFrameProcessed(Bitmap previewFrame, double[] edges, int width, int height) {
		activity.onEdgesDetected(previewFrame, edges, width, height);
	}
}
