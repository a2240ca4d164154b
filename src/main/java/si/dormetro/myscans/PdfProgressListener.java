/*
 * Reports PDF progress straight to the loading dialog with no secondary progress, and on
 * completion posts FinishSaveTask to the activity's handler.
 */
package si.dormetro.myscans;

import si.dormetro.myscans.util.ScrollCallback;

class PdfProgressListener implements ScrollCallback {

	final MyScansMain activity;

	PdfProgressListener(final MyScansMain activity) {
		this.activity = activity;
	}

	@Override
	public void onProgress(final float progress) {
		activity.setLoadingDialogProgress(progress, 0);
	}

	@Override
	public void onComplete(final float progress) {
		activity.handler.post(new FinishSaveTask(this));
	}
}
