package si.dormetro.myscans;

import si.dormetro.myscans.views.ImportablePageView;

/**
 * Item callbacks for the page selector. A tapped page opens in the viewer.
 */
class MainItemListener implements ItemListener {

	final MyScansMain activity;

	MainItemListener(final MyScansMain activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(final int position) {
		// Taps are ignored while the filter popup is showing.
		if (activity.filterPopup.isShowing()) {
			return;
		}

		final ImportablePageView item = (ImportablePageView) activity.pageSelectFragment.getThumbnails().getItemView(position);

		// The import item, or an index with no view, opens nothing.
		if ((item != null) && (!item.isImportItem())) {
			activity.pageSelectFragment.getThumbnails().setPositionToItem(position);
			// keep the page orderer focused on the same item as the page selector
			activity.pageOrderer.setFocusedItem(position);

			activity.pageViewerFragment.setCurrentPage(position);
			activity.setPageViewerVisible(true);
		} else if (item != null) {
			// the import cell asks where the new page comes from
			item.performClick();
		}
	}

	@Override
	public void onItemMoved(final int start, final int end) {
	}

	@Override
	public void onItemLongPress(final int position) {
		activity.updateFocusedPage();
	}

}
