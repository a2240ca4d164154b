package si.dormetro.myscans;

/**
 * Refreshes the page grid and the viewer, then closes the loading dialog.
 */
class FinishSaveTask implements Runnable {

	final PdfProgressListener listener;

	FinishSaveTask(final PdfProgressListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.activity.pageSelectFragment.getPageGrid().refresh();
		listener.activity.pageViewerFragment.refreshPages();
		listener.activity.dismissLoadingDialog();
	}

}
