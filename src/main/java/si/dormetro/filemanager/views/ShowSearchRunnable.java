/*
 * Fades the search field in over 500 ms and, unless focusOnSearch was cleared, expands and focuses
 * it. The flag is then set back to true, so turning focus off lasts for one show. Nothing happens
 * before setup has assigned searchView.
 */
package si.dormetro.filemanager.views;

import android.graphics.Color;
import android.text.InputType;
import android.view.View;
import android.widget.TextView;

class ShowSearchRunnable implements Runnable  {
  final SearchFragment fragment;

    ShowSearchRunnable(SearchFragment fragment) {
        this.fragment = fragment;

    }
    @Override
    public void run() {
        if (fragment.searchView != null) {
            fragment.searchView.setVisibility(View.VISIBLE);
            fragment.searchView.setAlpha(0.0f);
            fragment.searchView.animate().alpha(1.0f).setDuration(500).start();
            if (fragment.focusOnSearch) {
                fragment.searchView.setInputType(InputType.TYPE_CLASS_TEXT);
                fragment.searchView.setFocusable(true);
                fragment.searchView.setIconified(false);
                fragment.searchView.requestFocusFromTouch();
            }
            fragment.focusOnSearch = true;

            // The platform's inner text field is found by its resource name and given white text.
            int searchEditId = fragment.searchView.getContext().getResources().getIdentifier(
                    "android:id/search_src_text", null, null);
            TextView searchText = (TextView) fragment.searchView.findViewById(searchEditId);
            searchText.setTextColor(Color.WHITE);
            // Text still in the field is filtered again so the list matches it.
            if (fragment.searchView.getQuery() != null && !"".equals(fragment.searchView.getQuery())) {
                fragment.filter(fragment.searchView.getQuery().toString());
            }
        }
    }
}
