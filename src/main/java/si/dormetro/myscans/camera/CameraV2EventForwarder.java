package si.dormetro.myscans.camera;

import android.graphics.Bitmap;

/**
 * Forwards CameraPreview's events to CameraV2Activity: frames to the edge overlay, the shutter
 * moment to the edge snapshot, and the saved photo to the cropper.
 */
class CameraV2EventForwarder implements CameraPreviewListener {
	final CameraV2Activity activity;

	CameraV2EventForwarder(CameraV2Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onFrameProcessed(Bitmap bitmap, double[] coordinates, int width, int height) {
		activity.showEdges(bitmap, coordinates, width, height);
	}

	@Override
	public void onShutter() {
		activity.captureEdges();
	}

	@Override
	public void onPictureSaved(String path, int rotation) {
		// The saved photo is already turned upright, so the cropper gets it unturned; openCropper
		// turns the edge snapshot by the device orientation.
		activity.runOnUiThread(new CropperOpenTask(activity, path));
	}
}
