/*
 * Carries one progress value from PdfSaveListener to the activity's loading dialog, with secondary
 * progress fixed at zero.
 */
package si.dormetro.myscans;

class UpdateSaveProgress implements Runnable {

	final PdfSaveListener listener;
	final float progress;

	UpdateSaveProgress(final PdfSaveListener listener, final float progress) {
		this.listener = listener;
		this.progress = progress;
	}

	@Override
	public void run() {
		listener.activity.setLoadingDialogProgress(progress, 0.f);
	}

}
