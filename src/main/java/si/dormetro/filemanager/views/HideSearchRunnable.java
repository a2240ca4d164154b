/*
 * Hides the search field and takes focus from it. SearchFragment.hideSearchView runs it directly
 * or after search setup has finished.
 */
package si.dormetro.filemanager.views;

import android.view.View;

class HideSearchRunnable implements Runnable {
  final SearchFragment fragment;

    HideSearchRunnable(SearchFragment fragment) {
        this.fragment = fragment;

    }
    @Override
    public void run() {
        fragment.searchView.setVisibility(View.GONE);
        fragment.searchView.clearFocus();
    }
}
