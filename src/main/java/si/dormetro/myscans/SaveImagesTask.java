/*
 * Exports the document PDF at path to JPG pages and copies each into Pictures under the document's
 * name. It then has the media scanner index the copies and closes the progress dialog. Both the
 * saving message and the hide are posted 100 ms late.
 */
package si.dormetro.myscans;

import si.dormetro.myscans.render.DocumentManager;
import si.dormetro.myscans.render.PageRenderer;
import si.dormetro.myscans.util.ImageStorage;

class SaveImagesTask implements Runnable {

	final MyScansMain activity;
	final String path;

	SaveImagesTask(final MyScansMain activity, final String path) {
		this.activity = activity;
		this.path = path;
	}

	@Override
	public void run() {
		activity.handler.postDelayed(new ShowGallerySavingMessage(this), 100);

		// Temp dir keyed by a time one day ahead: 24*60*60*1000 = 86,400,000 ms.
		String dir = ImageStorage.getTempDir(System.currentTimeMillis() + 24 * 60 * 60 * 1000);
		String paths[] = PageRenderer.exportPagesToJpg(path, DocumentManager.getInstance().getDocName(), dir);

		for (int i = 0; i < paths.length; i++) {
			// Names count from 0, so a document named Report gives Report_0.jpg, Report_1.jpg.
			String targetName = DocumentManager.getInstance().getDocName() + "_" + i + ".jpg";
			paths[i] = ImageStorage.saveToPictures(paths[i], targetName);
			System.out.println(paths[i]);
		}

		ImageStorage.scanMedia(activity, paths);

		// Like the message, the hide waits 100 ms, so it never comes before the message.
		activity.handler.postDelayed(new HideProgressTask(this), 100);
	}

}
