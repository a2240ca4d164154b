/*
 * Receives crop processing events from the worker service. A start shows progress, and completion
 * returns the result through the activity handler.
 */
package si.dormetro.myscans.cropper;

import si.dormetro.myscans.services.DocumentListener;

class CropperProcessingListener implements DocumentListener {
	final CropperActivity activity;

	CropperProcessingListener(CropperActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadStarted() {
		System.out.println("Processing started");
		activity.showProgress();
	}

	@Override
	public void onLoaded(final String exportResult, final int rotation) {
		System.out.println("Processing ended");
		// Posted to the handler created in onCreate, so the result and dialog work run on that
		// thread.
		activity.handler.post(new ProcessEndedRunnable(this, exportResult, rotation));
	}
}
