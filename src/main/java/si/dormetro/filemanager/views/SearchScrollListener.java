/*
 * Any change of scroll state takes focus from the search field. Setup assigns searchView before
 * attaching this listener, so it is set by then.
 */
package si.dormetro.filemanager.views;

import android.widget.AbsListView;

class SearchScrollListener implements AbsListView.OnScrollListener {
  final SearchViewSetupRunnable setup;

    SearchScrollListener(SearchViewSetupRunnable setup) {
        this.setup = setup;

    }
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        setup.fragment.searchView.clearFocus();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
