/*
 * Tells the search adapter that its items changed so the list redraws. Filtering runs it on the UI
 * thread.
 */
package si.dormetro.filemanager.views;

class ListRefreshRunnable implements Runnable {
  final SearchFragment fragment;

    ListRefreshRunnable(SearchFragment searchFragment) {
      fragment = searchFragment;

    }
    @Override
    public void run() {
        fragment.adapter.notifyDataSetChanged();
    }
}
