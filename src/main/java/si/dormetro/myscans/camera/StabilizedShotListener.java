package si.dormetro.myscans.camera;

/**
 * CameraV2Activity's TakePhotoButton listener: a shot is marked as under way when asked for and
 * taken when the button says the device is ready.
 */
class StabilizedShotListener implements TakePhotoButtonListener {
	final CameraV2Activity activity;

	StabilizedShotListener(CameraV2Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onStabilizingStarted() {
		activity.photoCapturing = true;
	}

	@Override
	public void onStabilizingFinished() {
		activity.photoCapturing = false;
		activity.cameraPreview.takePicture();
	}
}
