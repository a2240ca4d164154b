package si.dormetro.myscans.camera;

//inner class to monitor changes to the list of taken photos and update the "use" button accordingly
class TakenPhotosChangeHandler implements CompletionCallback {
	final CameraActivity activity;
	
	TakenPhotosChangeHandler(CameraActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onComplete() {
		// Keeps the "use" button and the count label in step with the list, for example after a
		// photo is removed.
		activity.updateUseButton();
	}
}
