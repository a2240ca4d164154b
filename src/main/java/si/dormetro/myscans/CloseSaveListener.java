package si.dormetro.myscans;

import si.dormetro.myscans.util.ScrollCallback;

/**
 * Reports the save before closing on the activity's handler thread, then finishes.
 */
class CloseSaveListener implements ScrollCallback {
	final MyScansMain activity;

	CloseSaveListener(MyScansMain activity) {
		this.activity = activity;
	}

	@Override
	public void onProgress(float progress) {
		activity.handler.post(new CloseSaveProgressTask(this, progress));
	
		try {
			// Pauses the calling thread 5 ms after each post to limit the post rate.
			Thread.sleep(5);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onComplete(float progress) {
		activity.handler.postDelayed(new FinishWithResultTask(this), 100);
	}
}
