package si.dormetro.filemanager.views;

import android.view.View;

class HideSearchRunnable implements Runnable {
  final SearchFragment fragment;

    HideSearchRunnable(SearchFragment fragment1) {
        this.fragment = fragment1;

    }
    @Override
    public void run() {
        // Only runs once searchView is set; hideSearchView queues it otherwise.
        fragment.searchView.setVisibility(View.GONE);
        fragment.searchView.clearFocus();
    }
}
