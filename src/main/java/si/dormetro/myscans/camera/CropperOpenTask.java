package si.dormetro.myscans.camera;

/**
 * Opens the cropper for a saved photo on the UI thread.
 */
class CropperOpenTask implements Runnable {
	final CameraV2Activity activity;
	final String path;

	CropperOpenTask(CameraV2Activity activity, String path) {
		this.activity = activity;
		this.path = path;
	}

	@Override
	public void run() {
		activity.openCropper(path, 0);
	}
}
