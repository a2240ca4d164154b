/*
 * Hosts the search screen. Typed text is filtered after a 250 ms debounce and the matches are
 * listed, while the inherited grid callbacks return null, zero or nothing. SearchViewSetupRunnable
 * wires the field and list once the layout exists; until then searchView is null and hide requests
 * wait in pendingRunnables. A file in a locked folder is opened through FMLockActivity with
 * request code 2222. The ids kept for that round trip, and focusOnSearch, are saved and restored
 * when the fragment is recreated.
 */
package si.dormetro.filemanager.views;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;

import java.util.ArrayList;
import java.util.List;

import si.dormetro.filemanager.FileManagerActivity;
import si.dormetro.filemanager.LayoutIds;
import si.dormetro.filemanager.ViewIds;
import si.dormetro.filemanager.acitivities.FMLockActivity;
import si.dormetro.filemanager.folders.BaseItem;
import si.dormetro.filemanager.folders.Cell;
import si.dormetro.filemanager.folders.FileSystem;
import si.dormetro.filemanager.folders.PageType;

public class SearchFragment extends PagedFileFragment {
    private static final String TAG = SearchFragment.class.getSimpleName();
    ListView listView;
    SearchResultsAdapter adapter;
    /**
     * Null until SearchViewSetupRunnable runs.
     */
    SearchView searchView;
    private Runnable filterRunnable;
    /**
     * FilterRunnable reads this when it runs, not when it is scheduled, so a delayed run always
     * uses the latest text.
     */
    String query;
    Handler handler = new Handler();
    /**
     * Work queued before the search field exists. SearchViewSetupRunnable posts it and then
     * empties the list.
     */
    List<Runnable> pendingRunnables = new ArrayList<Runnable>();
    /**
     * When false, the next ShowSearchRunnable does not focus the field, and it then sets this back
     * to true.
     */
    boolean focusOnSearch = true;
    /**
     * Shared with the adapter and with the open listener, which looks results up by list position.
     */
    protected List<BaseItem> results = new ArrayList<BaseItem>();

    Runnable refreshRunnable = new ListRefreshRunnable(this);
    public static SearchFragment newInstance(int sectionNumber) {
        SearchFragment fragment = new SearchFragment();
        return fragment;
    }

    /**
     * Folder and file positions kept while FMLockActivity unlocks a file, used when its result
     * comes back.
     */
    int openFolderId;
    int openFileId;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("openFolderId", openFolderId);
        outState.putInt("openFileId", openFileId);
        outState.putBoolean("focusOnSearch", focusOnSearch);
    }

    public void onActivityCreated (Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (savedInstanceState != null) {
            openFolderId = savedInstanceState.getInt("openFolderId");
            openFileId = savedInstanceState.getInt("openFileId");
            focusOnSearch = savedInstanceState.getBoolean("focusOnSearch");
            // When both restored ids are above 0, the search field is not refocused.
            if (openFolderId > 0 && openFileId > 0) {
                focusOnSearch = false;
            }
        }
    }

    @Override
    public ViewGroup createContainer(LayoutInflater inflater, ViewGroup container) {
        return (ViewGroup) inflater.inflate(LayoutIds.fragment_screen_search,
                container, false);
    }


    @Override
    public View createSearchView() {
        LinearLayout searchView = (LinearLayout) container.findViewById(ViewIds.search_view);
        // Setup is posted to the layout, so it runs later on the UI thread rather than during view
        // creation. The whole container is returned.
        searchView.post(new SearchViewSetupRunnable(this, searchView));
        return container;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch(requestCode) {
            // returning from FMLockActivity started for a file in a locked folder
            case 2222:
                // Only a successful unlock opens the remembered file, and the search field stays
                // unfocused on that return.
                if (resultCode == FMLockActivity.RESULT_FILE_UNLOCKED){
                    focusOnSearch = false;
                    ((FileManagerActivity)getActivity()).onItemSelected(FileSystem.getInstance().getFile(openFolderId, openFileId));
                }
        }
    }


    @Override
    public ViewGroup createPageContainer(FrameLayout screenSlidePage) {
        return null;
    }

    @Override
    public void onLayoutChanged(FrameLayout screenSlidePage) {
    }

    public void showSearchView() {
        LinearLayout searchView = (LinearLayout) container.findViewById(ViewIds.search_view);
        searchView.post(new ShowSearchRunnable(this));
    }

    public void hideSearchView() {
        Runnable hideSearchRunnable = new HideSearchRunnable(this);
        if (searchView != null) {
            // Before setup, the runnable is queued rather than dropped, because there is no field
            // yet to hide.
            handler.post(hideSearchRunnable);
        } else {
            pendingRunnables.add(hideSearchRunnable);
        }
    }


    @Override
    public PageType getViewMode() {
        return PageType.SEARCH;
    }

    @Override
    public FrameLayout getGridLayout() {
        return null;
    }

    @Override
    public int getColumns() {
        return 0;
    }

    @Override
    public int getRows() {
        return 0;
    }

    @Override
    public List<BaseItem> getElements() {
        return null;
    }

    @Override
    public FMElementView createElementView(LayoutInflater inflater) {
        return null;
    }

    @Override
    public FMElementView createElementViewAt(LayoutInflater inflater, ViewGroup container, int level, int position, int row, int col, int width, int height) {
        return null;
    }

    @Override
    public void onElementPlaced(FMElementView elementView) {
    }

    @Override
    public void updateScrollState() {
    }

    @Override
    public Cell getGridPosition(int index) {
        return null;
    }

    @Override
    public int getCellWidth() {
        return 0;
    }

    @Override
    public int getCellHeight() {
        return 0;
    }

    @Override
    public int getItemsPerPage() {
        return 0;
    }

    @Override
    public int getGridOffset() {
        return 0;
    }

    @Override
    public int getGridPageIndex() {
        return 0;
    }

    @Override
    public void prepareLayout(FrameLayout fileScreenSlidePage) {
    }

    @Override
    public void prepareGrid(FrameLayout fileScreenSlidePage) {
    }

    private void scheduleFilter() {
        // Debounce: any pending run is cancelled and a new one is posted 250 ms ahead. Typing a, b
        // and c less than 250 ms apart therefore runs the search once, for abc.
        if (handler != null && filterRunnable != null) {
            handler.removeCallbacks(filterRunnable);
        }
        // Makes a new handler if the field has been cleared.
        if (handler == null) {
            handler = new Handler();
        }
        filterRunnable = new FilterRunnable(this);
        handler.postDelayed(filterRunnable, 250);
    }

    public void filter(String query) {
        this.query = query;
        // An empty query skips the delay. It at once clears the results, hides both the list and
        // the nothing-found text, and refreshes the list.
        if (!"".equals(query)) {
            scheduleFilter();
        } else {
            ListView searchBox = (ListView) getActivity().findViewById(ViewIds.search_box);
            results.clear();
            adapter.setItems(results);
            searchBox.setVisibility(View.GONE);
            getActivity().findViewById(ViewIds.search_text_nothing_found).setVisibility(View.GONE);
            getActivity().runOnUiThread(refreshRunnable);
        }

    }

    @Override
    protected void onResultText(String name) {
    }


}
