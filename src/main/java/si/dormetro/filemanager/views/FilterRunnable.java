/*
 * Runs one search, posted with a delay by SearchFragment.scheduleFilter. It lowercases the
 * fragment's current query, passes the previous list to FileSystem to get the results, and hands
 * them to the adapter. It then has the UI thread redraw the list.
 */
package si.dormetro.filemanager.views;

import android.view.View;
import android.widget.ListView;

import si.dormetro.filemanager.ViewIds;
import si.dormetro.filemanager.folders.FileSystem;

class FilterRunnable implements Runnable {
  final SearchFragment fragment;

    FilterRunnable(SearchFragment fragment) {
        this.fragment = fragment;

    }
    @Override
    public void run() {
        ListView searchBox = (ListView) fragment.getActivity().findViewById(ViewIds.search_box);
        fragment.results = FileSystem.getInstance().findFiles(fragment.query.toLowerCase(), fragment.results);
        fragment.adapter.setItems(fragment.results);
        // Exactly one of these two branches applies: a non-empty result shows the list, and an
        // empty one shows the nothing-found text instead.
        if (fragment.results.size() > 0) {
            searchBox.setVisibility(View.VISIBLE);
            fragment.getActivity().findViewById(ViewIds.search_text_nothing_found).setVisibility(View.GONE);
        }

        if (fragment.results.size() == 0) {
            searchBox.setVisibility(View.GONE);
            fragment.getActivity().findViewById(ViewIds.search_text_nothing_found).setVisibility(View.VISIBLE);
        }
        fragment.getActivity().runOnUiThread(fragment.refreshRunnable);
    }
}
