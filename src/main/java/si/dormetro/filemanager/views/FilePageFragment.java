/*
 * Shows one page of files from the active folder as a grid and manages the empty-folder hints on
 * it. Page size and cell geometry come from the GridLayout singleton, and the listing comes from
 * FileSystem. Element views are inflated here, and each gets a FileViewCallbackAdapter once
 * placed. A rename goes out through that adapter, which records the view in selectedView, and
 * comes back through onResultText. The hint buttons are looked up again on every call, so both
 * must exist in the layouts searched.
 */
package si.dormetro.filemanager.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import java.util.List;

import si.dormetro.filemanager.LayoutIds;
import si.dormetro.filemanager.ViewIds;
import si.dormetro.filemanager.folders.Cell;
import si.dormetro.filemanager.folders.FileItem;
import si.dormetro.filemanager.folders.FileSystem;
import si.dormetro.filemanager.folders.GridLayout;
import si.dormetro.filemanager.folders.ItemKind;
import si.dormetro.filemanager.folders.PageType;
import si.dormetro.filemanager.folders.Preferences;

public class FilePageFragment extends PagedFileFragment {
    private static final String TAG = FilePageFragment.class.getSimpleName();

    /**
     * The view waiting for a rename result. FileViewCallbackAdapter.onRenameRequested sets it and
     * onResultText clears it.
     */
    FMElementView selectedView;


    /**
     * Only sectionNumber goes into the arguments bundle; editMode, pageNumber and activeFolder are
     * set straight on the fields.
     */
    public static FilePageFragment newInstance(int sectionNumber, int activeFolder, boolean editMode) {
        FilePageFragment fragment = new FilePageFragment();
        Bundle args = new Bundle();
        args.putInt("file_page", sectionNumber);
        fragment.setArguments(args);
        fragment.editMode = editMode;
        fragment.pageNumber = sectionNumber;
        fragment.activeFolder = activeFolder;
        return fragment;
    }

    @Override
    public ViewGroup createContainer(LayoutInflater inflater, ViewGroup container) {
        return (ViewGroup) inflater.inflate(LayoutIds.fragment_screen_slide_page,
                container, false);
    }

    @Override
    public ViewGroup createPageContainer(FrameLayout screenSlidePage) {
        // Shifts the tap-to-add button horizontally by the scale from Preferences and shows it,
        // then returns null, so no separate page container is supplied.
        Button tapToAdd = (Button)screenSlidePage.findViewById(ViewIds.tap_to_add);
                Preferences.getInstance();
                tapToAdd.setX(Preferences.getScale());
                showTapToAdd(screenSlidePage);
        return null;
    }

    @Override
    public PageType getViewMode() {
        return PageType.FILE_VIEW;
    }

    @Override
    public FrameLayout getGridLayout() {
        // Null until the container has been created.
        return null == container ? null : (FrameLayout) container.findViewById(ViewIds.files_list);
    }

    @Override
    public int getColumns() {
        return pageManager.getColumnCount();
    }

    @Override
    public int getRows() {
        return pageManager.getRowCount();
    }

    @Override
    public List getElements() {
        // Queried from FileSystem on every call rather than cached, so counts follow the folder's
        // current contents.
        return FileSystem.getInstance().getFiles(activeFolder);
    }

    @Override
    public FMElementView createElementView(LayoutInflater inflater) {
        FMFileView fileView = (FMFileView) inflater.inflate(LayoutIds.file_view,null);
        return fileView;
    }

    @Override
    public FMElementView createElementViewAt(LayoutInflater inflater, ViewGroup container, int level, int position, int row, int col, int width, int height) {
        Preferences.getInstance().setColumns(container.getHeight());
        Preferences.getInstance().setRows(container.getWidth());
        return null;
    }

    @Override
    public void onElementPlaced(FMElementView elementView) {
        // Each element gets its own adapter, and every adapter points back to this fragment.
        elementView.setCallback(new FileViewCallbackAdapter(this));
    }

    @Override
    public void updateScrollState() {
    }

    @Override
    public Cell getGridPosition(int index) {

        return GridLayout.getInstance().getCell(index, ItemKind.FILE);
    }

    @Override
    public int getCellWidth() {
        return GridLayout.getInstance().getCellWidth();
    }

    @Override
    public int getCellHeight() {
        return GridLayout.getInstance().getCellHeight();
    }

    @Override
    public int getItemsPerPage() {
        return GridLayout.getInstance().getFileCount();
    }

    @Override
    public int getGridOffset() {
        return pageManager.getColumnCount();
    }

    @Override
    public int getGridPageIndex() {
        // pageNumber counts from 1 and the grid index counts from 0, so page 1 maps to index 0 and
        // page 3 to index 2.
        return pageNumber - 1;
    }

    public void hideEmptyHints() {
            // Unlike hideHints, both buttons here are looked up in the grid layout.
            Button tapToAdd = (Button)getGridLayout().findViewById(ViewIds.tap_to_add);
            tapToAdd.setVisibility(View.GONE);
        Button allFoldersLocked = (Button)getGridLayout().findViewById(ViewIds.all_folders_locked);
        allFoldersLocked.setVisibility(View.GONE);
    }


    public void hideHints(FrameLayout screenSlidePage){
        Button tapToAdd = (Button)screenSlidePage.findViewById(ViewIds.tap_to_add);
        tapToAdd.setVisibility(View.GONE);
        Button allFoldersLocked = (Button)getGridLayout().findViewById(ViewIds.all_folders_locked);
        allFoldersLocked.setVisibility(View.GONE);
    }

    public void showTapToAdd(FrameLayout screenSlidePage){
        Button tapToAdd = (Button)screenSlidePage.findViewById(ViewIds.tap_to_add);
        tapToAdd.setVisibility(View.VISIBLE);
        // The button starts transparent and fades in over 250 ms after a 100 ms delay. The locked
        // hint is hidden, so only one hint shows.
        tapToAdd.setAlpha(0.0f);
        tapToAdd.setEnabled(true);
        tapToAdd.animate().setStartDelay(100).setDuration(250).alpha(1.0f).start();
        Button allFoldersLocked = (Button)getGridLayout().findViewById(ViewIds.all_folders_locked);
        allFoldersLocked.setVisibility(View.GONE);
    }

    @Override
    protected void onResultText(String name) {
        // Renames only the view recorded by onRenameRequested. It is cleared afterwards,
        // so a second result does nothing.
        if (selectedView != null) {
            FileSystem.getInstance().renameFile(
                    (FileItem) selectedView.getFMFilesystemElement(), name);

            selectedView.refresh();
            selectedView = null;
        }
    }

    @Override
    public void onHomeFolder(){
        // Tap-to-add is made transparent and disabled but left VISIBLE, and the locked-folders
        // hint is shown instead. showTapToAdd enables the button again.
        Button tapToAdd = (Button)getGridLayout().findViewById(ViewIds.tap_to_add);
        tapToAdd.setAlpha(0.0f);
        tapToAdd.setEnabled(false);
        Button allFoldersLocked = (Button)getGridLayout().findViewById(ViewIds.all_folders_locked);
        allFoldersLocked.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLayoutChanged(FrameLayout screenSlidePage) {
        // A null list leaves the hints as they are. An empty list shows tap-to-add, and any other
        // size hides both hints.
        if (getElements() != null) {
            if (getElements().size() == 0) {
                showTapToAdd(screenSlidePage);
            } else {
                hideHints(screenSlidePage);
            }
        }
    }

    @Override
    public void prepareLayout(FrameLayout fileScreenSlidePage) {
        // This only ever shows the hint; hiding is left to prepareGrid and onLayoutChanged.
        if (getElements().size() == 0) {
            showTapToAdd(fileScreenSlidePage);
        }
    }

    @Override
    public void prepareGrid(FrameLayout fileScreenSlidePage) {
        hideHints(fileScreenSlidePage);
    }

    public void fadeOtherViews(FMElementView viewToExclude) {
        // Every placed element except the excluded one fades to transparent over 300 ms, and both
        // hints are hidden, so one element stands alone.
        for(FMElementView view : items) {
            if (view != viewToExclude) {
                view.animate().alpha(0.0f).setDuration(300).start();
            }
        }
        hideHints(getGridLayout());
    }

    public void restoreOtherViews(FMElementView viewToExclude) {
        // An empty item list brings tap-to-add back. Otherwise every element but the excluded one
        // fades back in over 300 ms, and the excluded view's alpha is left as it is.
        if (items.isEmpty()) {
            showTapToAdd(getGridLayout());
        }
        for(FMElementView view : items) {
            if (viewToExclude != view) {
                view.animate().setDuration(300).alpha(1.0f).start();
            }
        }
    }
}
