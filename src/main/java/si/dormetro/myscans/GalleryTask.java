package si.dormetro.myscans;

/**
 * Runs the copy export of the current document for the third menu action.
 */
class GalleryTask implements Runnable {
	final ExportMenuHandler owner;

	GalleryTask(ExportMenuHandler owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		//save to gallery
		owner.owner.activity.exportDocumentCopy();
	}
}
