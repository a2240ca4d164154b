package si.dormetro.myscans;

/**
 * Runs the PDF share of the current document for the mail action.
 */
class MailTask implements Runnable {
	final ExportMenuHandler owner;

	MailTask(ExportMenuHandler owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.owner.activity.shareDocumentAsPdf();
	}
}
