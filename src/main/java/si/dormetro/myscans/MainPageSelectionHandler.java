/*
 * Passes page viewer events to the activity. Selecting a page scrolls the thumbnails to it, a tap
 * toggles the bars, settling hides the bars and leaves edit mode, and closing hides the viewer.
 */
package si.dormetro.myscans;

import si.dormetro.myscans.views.PageViewerCallbacks;

class MainPageSelectionHandler implements PageViewerCallbacks {
	final MyScansMain activity;

	MainPageSelectionHandler(MyScansMain activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int i) {
		activity.pageSelectFragment.getThumbnails().setPositionToItem(i);
	}

	@Override
	public void onPageTapped(int i) {
		activity.navigationBarsFragment.toggleBars();
	}

	/**
	 * lastIndex is not used, so the result is the same for every page.
	 */
	public void onItemRelease(int lastIndex) {
		activity.navigationBarsFragment.setBarsVisible(false);
		activity.setEditMode(false);
	}

	@Override
	public void onPageSettled(int i) {
		onItemRelease(i);
	}

	@Override
	public void onViewerClosed() {
		activity.setPageViewerVisible(false);
	}
}
