/*
 * PdfProgressListener posts this on completion to refresh the thumbnails, scroll the page viewer
 * to the top and close the loading dialog.
 */
package si.dormetro.myscans;

class FinishSaveTask implements Runnable {

	final PdfProgressListener listener;

	FinishSaveTask(final PdfProgressListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.activity.pageSelectFragment.getThumbnails().refresh();
		listener.activity.pageViewerFragment.scrollToTop();
		listener.activity.dismissLoadingDialog();
	}

}
