/*
 * Receives edge detection results from the worker service and puts them into the cropper. The
 * redraw is then handed to the activity handler.
 */
package si.dormetro.myscans.cropper;

import si.dormetro.myscans.services.ResultListener;

class CropPointsCallback implements ResultListener {
	final CropperActivity activity;

	CropPointsCallback(CropperActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStarted() {
		activity.showProgress();
	}

	@Override
	public void onEdgesReady(final float[] edges) {
		// Null edges keep the current points. The redraw still runs, which closes progress and
		// allows processing again.
		if (edges != null) {
			activity.cropImage.setCropperPoints(edges);
		}
		activity.handler.post(new InvalidateRunnable(this));
	}
}
