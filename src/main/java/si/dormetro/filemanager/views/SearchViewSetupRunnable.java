/*
 * Wires the search screen once its layout exists. The activity's SearchView gets the query
 * listener. The result list gets an adapter over the fragment's results, plus a scroll listener
 * and a click listener.
 */
package si.dormetro.filemanager.views;

import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;

import si.dormetro.filemanager.ViewIds;

class SearchViewSetupRunnable implements Runnable  {
  final SearchFragment fragment;
  final LinearLayout layout;

  SearchViewSetupRunnable(SearchFragment fragment, LinearLayout layout) {
      this.fragment = fragment;
      this.layout = layout;

  }
  @Override
  public void run() {

      fragment.searchView = (SearchView) fragment.getActivity().findViewById(ViewIds.searchView);
      fragment.searchView.setOnQueryTextListener(new SearchQueryListener(this));

      fragment.listView = (ListView) layout.findViewById(ViewIds.search_box);
      fragment.adapter = new SearchResultsAdapter(fragment.getActivity(), fragment.results);
      fragment.listView.setAdapter(fragment.adapter);
      fragment.listView.setOnScrollListener(new SearchScrollListener(this));
      fragment.listView.setOnItemClickListener(new SearchResultOpenListener(this));

      // Work queued while searchView was null is posted now and the queue is emptied, so each item
      // runs once.
      for(Runnable r : fragment.pendingRunnables) {
          fragment.handler.post(r);
      }
      fragment.pendingRunnables.clear();
  }
}
