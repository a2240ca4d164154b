package si.dormetro.myscans.camera;

//inner class to show a progress dialog from the camera activity's UI thread
class ShowProgressTask implements Runnable {
	final CameraEventForwarder forwarder;
	
	ShowProgressTask(CameraEventForwarder forwarder) {
		this.forwarder = forwarder;
	}
	@Override
	public void run() {
		// Runs on the UI thread through runOnUiThread and reaches the activity through the
		// forwarder.
		forwarder.activity.showProgress();
	}
}
