package si.dormetro.myscans;

import si.dormetro.myscans.util.Debug;
import si.dormetro.myscans.util.ScrollCallback;

class PdfSaveListener implements ScrollCallback {

	final MyScansMain activity;
	final Runnable onDone;

	PdfSaveListener(final MyScansMain activity, final Runnable onDone) {
		this.activity = activity;
		this.onDone = onDone;
	}

	@Override
	public void onProgress(final float progress) {
		if (Debug.enabled) {
			System.out.println("Saving pdf progress " + progress);
		}
		// Progress goes through the handler, so the dialog is updated on the handler's thread.
		activity.handler.post(new UpdateSaveProgress(this, progress));
	}

	@Override
	public void onComplete(final float progress) {
		// Hidden 100 ms later, so a fast save can't hide the dialog before its delayed message shows it.
		activity.handler.postDelayed(new HideProgressOnDone(this), 100);
		// onDone runs at once on the calling thread, not through the handler.
		onDone.run();
	}
}
