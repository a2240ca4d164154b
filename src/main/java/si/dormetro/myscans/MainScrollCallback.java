package si.dormetro.myscans;

import si.dormetro.myscans.util.ScrollCallback;

/**
 * Forwards scroller callbacks to the activity's handler thread.
 */
class MainScrollCallback implements ScrollCallback {
	final MyScansMain activity;

	MainScrollCallback(MyScansMain activity) {
		this.activity = activity;
	}

	@Override
	public void onProgress(float x) {
		activity.handler.post(new ScrollPositionTask(this, x));
	
		try {
			// Pauses the calling thread 5 ms after each post to limit the post rate.
			Thread.sleep(5);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onComplete(float x) {
		activity.handler.postDelayed(new StartIntentTask(this), 100);
	}
}
