/*
 * Passes every change in the search text to SearchFragment.filter. Submit adds nothing, and
 * returning false leaves the SearchView's default handling in place.
 */
package si.dormetro.filemanager.views;

import android.widget.SearchView;

class SearchQueryListener implements SearchView.OnQueryTextListener {
  final SearchViewSetupRunnable setup;

    SearchQueryListener(SearchViewSetupRunnable setup) {
        this.setup = setup;
    }
    @Override
    public boolean onQueryTextSubmit(String s) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        setup.fragment.filter(query);
        return false;
    }
}
