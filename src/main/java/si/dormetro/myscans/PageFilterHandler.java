/*
 * Bound to one page index when built. The index is looked up in the page list only when a filter
 * is chosen, and that page is then saved with the new filter mode.
 */
package si.dormetro.myscans;

import si.dormetro.myscans.ui.FilterListener;
import si.dormetro.myscans.ui.FilterMode;
import si.dormetro.myscans.render.DocumentManager;

class PageFilterHandler implements FilterListener {
	final MyScansMain activity;
	final int index;

	PageFilterHandler(MyScansMain activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void onFilterChanged(FilterMode filterMode) {
		activity.saveDocument(DocumentManager.getInstance().pages.get(index), filterMode);
	}
}
