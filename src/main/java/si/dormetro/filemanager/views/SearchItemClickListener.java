/*
 * Handles a tap on a search row's folder area: it clears focus from the activity's SearchView,
 * then asks FileManagerActivity to select the folder at the stored position, which
 * SearchResultsAdapter sets to the item's level.
 */
package si.dormetro.filemanager.views;

import android.view.View;
import android.widget.SearchView;

import si.dormetro.filemanager.FileManagerActivity;
import si.dormetro.filemanager.ViewIds;

class SearchItemClickListener implements View.OnClickListener {
    final SearchResultsAdapter adapter;
    final int position;

    SearchItemClickListener(SearchResultsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View view) {
        ((SearchView) adapter.activity.findViewById(ViewIds.searchView)).clearFocus();
        ((FileManagerActivity) adapter.activity).selectFolder(position);
    }
}
