/*
 * Closes the loading dialog; PdfSaveListener posts this 100 ms after a PDF save completes.
 */
package si.dormetro.myscans;

class HideProgressOnDone implements Runnable {

	final PdfSaveListener listener;

	HideProgressOnDone(final PdfSaveListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.activity.dismissLoadingDialog();
	}

}
