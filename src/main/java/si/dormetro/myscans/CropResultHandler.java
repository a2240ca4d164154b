/*
 * Applies a crop screen's result to the document. It either updates the page at an existing
 * position or appends a page for a new scan. It then stores the cropped path, rotation and crop
 * points, saves the page with its current filter, and moves the thumbnail strip, page orderer and
 * viewer to that page. A new page then gets an autotone save posted to the activity's handler.
 */
package si.dormetro.myscans;

import android.content.Intent;

import si.dormetro.myscans.render.DocumentManager;
import si.dormetro.myscans.render.ScanPage;
import si.dormetro.myscans.util.Debug;

class CropResultHandler implements Runnable {

	final MyScansMain activity;
	final Intent data;
	/**
	 * Index of the page to update; a negative value means the result belongs to a new page from
	 * newPath.
	 */
	final int position;
	final String newPath;

	CropResultHandler(final MyScansMain activity, final Intent data, final int position, final String newPath) {
		this.activity = activity;
		this.data = data;
		this.position = position;
		this.newPath = newPath;
	}

	@Override
	public void run() {
		String croppedPath = data.getStringExtra("imgePath");
		int rotation = data.getIntExtra("imgeRotation", 0);
		float points[] = data.getFloatArrayExtra("imgePoints");

		if (Debug.enabled) {
			System.out.println("Cropped path " + croppedPath);
		}

		ScanPage page = null;

		int index = -1;

		if (position >= 0) {
			page = DocumentManager.getInstance().pages.get(position);
			index = position;
		}
		else if (newPath != null) {
			page = DocumentManager.getInstance().appendPage();
			page.setOriginalPath(newPath);
			// The appended page is last, so with five pages after appendPage the index is 4.
			index = DocumentManager.getInstance().pages.size() - 1;
		}

		// One of the two branches above must have run here, since page starts null.
		page.setEditedPath(croppedPath);
		// A new page's scan is already turned; only an uncropped original still needs the turn.
		if (position >= 0 || newPath.equals(croppedPath)) {
			page.setRotation(rotation);
		}
		page.setCropPoints(points);

		activity.saveDocument(page, page.getFilter());

		// Existing pages drop their temp files and are laid out again in place; new pages are
		// inserted into both lists at their index.
		if (position >= 0) {
			page.deleteTempFiles();

			activity.pageSelectFragment.getThumbnails().relayoutItem(index);
			activity.pageOrderer.getList().relayoutItem(index);
		}
		else if (newPath != null) {
			activity.pageSelectFragment.getThumbnails().addItem(index, true, true);
			activity.pageOrderer.getList().addItem(index, true, true);
		}

		activity.pageViewerFragment.getPageViewer().getAdapter().notifyDataSetChanged();
		activity.pageViewerFragment.scrollToTop();

		activity.pageSelectFragment.getThumbnails().setPositionToItem(index);
		activity.pageOrderer.getList().setPositionToItem(index);

		// Posted rather than run inline, so the autotone save and menu come only after this run
		// returns.
		if (newPath != null) {
			activity.handler.post(new ApplyAutotoneTask(this, page));
		}
	}

}
