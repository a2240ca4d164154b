/*
 * Runs on the activity's handler after MainProgressCallback.onPageProgress posts it, and adds one
 * scanned page. It appends the page to DocumentManager and refreshes the page viewer. It then
 * inserts the last page index into both thumbnail lists and scrolls them to it, updates the
 * loading dialog, and signals COMPLETED_LOCK.
 */
package si.dormetro.myscans;

import si.dormetro.myscans.render.DocumentManager;
import si.dormetro.myscans.render.ScanPage;

class AddPageTask implements Runnable {
	final MainProgressCallback owner;
	final ScanPage page;
	final float progress;
	final Object COMPLETED_LOCK;
	boolean done;

	AddPageTask(MainProgressCallback owner, ScanPage page, float progress, Object COMPLETED_LOCK) {
		this.owner = owner;
		this.page = page;
		this.progress = progress;
		this.COMPLETED_LOCK = COMPLETED_LOCK;
	}

	@Override
	public void run() {
		//add to list
		DocumentManager.getInstance().addPage(page);
		//add the items and move panel
		int index = DocumentManager.getInstance().pages.size() - 1;
		owner.activity.pageViewerFragment.getPageViewer().getAdapter().notifyDataSetChanged();

		owner.activity.pageSelectFragment.getThumbnails().addItem(index, true, true);
		owner.activity.pageOrderer.getList().addItem(index, true, true);

		owner.activity.pageSelectFragment.getThumbnails().setPositionToItem(index);
		owner.activity.pageOrderer.getList().setPositionToItem(index);

		owner.activity.setLoadingDialogProgress(progress, 0f);

		//DONE
		synchronized (COMPLETED_LOCK) {
			// done is set while holding the lock, so the waiting loop exits even when this runs
			// before the other thread starts waiting.
			done = true;
			COMPLETED_LOCK.notify();
		}
	}
}
