/*
 * Delivers a finished crop on the handler thread. It sets the path and rotation as the activity
 * result, then hides the progress dialog.
 */
package si.dormetro.myscans.cropper;

class ProcessEndedRunnable implements Runnable {
	final CropperProcessingListener owner;
	final String path;
	final int rotation;

	ProcessEndedRunnable(CropperProcessingListener owner, String path,
			int rotation) {
		this.owner = owner;
		this.path = path;
		this.rotation = rotation;
	}

	@Override
	public void run() {
		owner.activity.returnResult(path, rotation);
		owner.activity.hideProgress();
	}
}
