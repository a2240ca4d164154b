/*
 * Runs on the handler after edge detection: it redraws the cropper, hides progress and allows
 * detection again.
 */
package si.dormetro.myscans.cropper;

class InvalidateRunnable implements Runnable {
	final CropPointsCallback listener;

	InvalidateRunnable(CropPointsCallback listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.activity.cropImage.invalidate();
		listener.activity.hideProgress();
		listener.activity.canProcess = true;
	}
}
