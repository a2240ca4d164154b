package si.dormetro.myscans.camera;

//inner class to hide a progress dialog from the camera activity's UI thread
class HideProgressTask implements Runnable {
	final CameraEventForwarder forwarder;
	
	HideProgressTask(CameraEventForwarder forwarder) {
		this.forwarder = forwarder;
	}
	@Override
	public void run() {
		// Runs on the UI thread through runOnUiThread and reaches the activity through the
		// forwarder.
		forwarder.activity.hideProgress();
	}
}
