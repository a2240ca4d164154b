package si.dormetro.myscans;

/**
 * Runs the gallery save of the current document for the gallery action.
 */
class GalleryTask implements Runnable {
	final ExportMenuHandler owner;

	GalleryTask(ExportMenuHandler owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		//save to gallery
		owner.owner.activity.saveDocumentToGallery();
	}
}
