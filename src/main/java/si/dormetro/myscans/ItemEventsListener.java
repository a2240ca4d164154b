/*
 * Mirrors list item events onto the thumbnail strip, page orderer and document pages. A move
 * reorders the thumbnails and the document's pages alike. A click focuses the same item in both
 * lists, and long presses do nothing.
 */
package si.dormetro.myscans;

import si.dormetro.myscans.render.DocumentManager;
import si.dormetro.myscans.util.Debug;

class ItemEventsListener implements ItemListener {

	final MyScansMain activity;

	ItemEventsListener(final MyScansMain activity) {
		this.activity = activity;
	}

	@Override
	public void onItemMoved(final int start, final int end) {
		if (Debug.enabled) {
			System.out.println("Moved item " + start + " to " + end);
		}

		activity.pageSelectFragment.getThumbnails().moveItem(start, end, true);
		// The document is reordered right after the thumbnails, so both hold the same order before
		// the viewer scrolls to the top.
		DocumentManager.getInstance().movePage(start, end);
		DocumentManager.getInstance().logPages();

		activity.pageViewerFragment.scrollToTop();
	}

	@Override
	public void onItemLongPress(final int position) {
	}

	@Override
	public void onItemClick(final int position) {
		if (Debug.enabled) {
			System.out.println("Item pressed " + position);
		}
		activity.pageSelectFragment.getThumbnails().setPositionToItem(position);
		activity.pageOrderer.setFocusedItem(position);
	}

}
