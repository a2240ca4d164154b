/*
 * Builds the views for one page of a paged file grid, run by the fragment's onCreateView through
 * grid.post. It reads the page size from the GridLayout singleton and takes the slice of the
 * fragment's element list that belongs to the fragment's page index. It then creates and places
 * one view per element in the FrameLayout and asks the fragment for a trailing view when the page
 * is not full. Finally it reapplies edit mode and, in file view, sends a broadcast. File view with
 * folder -2 is handed to onHomeFolder instead.
 */
package si.dormetro.filemanager.views;

import android.content.Intent;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import java.util.List;

import si.dormetro.filemanager.folders.BaseItem;
import si.dormetro.filemanager.folders.Cell;
import si.dormetro.filemanager.folders.GridLayout;
import si.dormetro.filemanager.folders.PageType;

class PageLoadRunnable implements Runnable {
    /**
     * Fragment whose fields (items, pageWidth, editMode, pageManager) this task reads and writes
     * directly; all three fields are fixed at construction.
     */
    final PagedFileFragment fragment;
    final LayoutInflater inflater;
    final FrameLayout layout;

    PageLoadRunnable(PagedFileFragment mFragment, LayoutInflater mInflater, FrameLayout mGrid) {
        this.fragment = mFragment;
        this.inflater = mInflater;
        this.layout = mGrid;
    }

    @Override
    public void run() {
        fragment.pageWidth = GridLayout.getInstance().getViewWidth();
        fragment.pageHeight = GridLayout.getInstance().getFileAreaHeight();

        if (fragment.getViewMode() == PageType.FILE_VIEW && fragment.activeFolder == -2) {

            fragment.onHomeFolder();
        } else {
            int itemsPerPage = fragment.getItemsPerPage();

            // The start and end indices are each clamped to the list size, so subList never goes
            // out of range. Example: page index 2, 12 per page, 30 elements gives position 24 and
            // left min(36, 30) = 30, a slice of 6. A page past the end gets position = left = size
            // and an empty slice.
            int position = (fragment.getGridPageIndex() * itemsPerPage) > fragment.getElements().size() ? fragment.getElements().size() : fragment.getGridPageIndex() * itemsPerPage;
            int left = (fragment.getGridPageIndex() * itemsPerPage) + itemsPerPage > fragment.getElements().size() ? fragment.getElements().size() : (fragment.getGridPageIndex() * itemsPerPage) + itemsPerPage;
            List<BaseItem> moveAble = fragment.getElements().subList(position, left);

            // the first element is skipped when the first existing view already shows it
            boolean needsCreation = true;
            // Both size checks keep get(0) from failing on an empty items list or slice; views are
            // matched by element position, not by identity.
            if (fragment.items.size() > 0 && moveAble.size() > 0) {
                if (fragment.items.get(0).getFMFilesystemElement().getPosition() == moveAble.get(0).getPosition()) {
                    needsCreation = false;
                }
            }

            int counter = 0;
            for (BaseItem elem : moveAble) {

                if (needsCreation) {
                    FMElementView view = fragment.createElementView(inflater);
                    view.createChild(elem, counter, fragment.activeFolder);
                    view.setupListeners();
                    this.layout.addView(view);
                    Cell c = fragment.getGridPosition(counter);
                    view.place(fragment.getCellHeight(), fragment.getCellWidth(), c.getX(), c.getY(), counter);
                    view.resize(fragment.getCellHeight(), fragment.getCellWidth());
                    view.setColorTag(elem.getColor());
                    fragment.onElementPlaced(view);

                    fragment.items.add(view);
                }
                // counter counts every slice element, created or skipped, so it is also the cell
                // index of the next view.
                counter++;

                needsCreation = true;
            }

            if (counter > 0) {
                fragment.onLayoutChanged(this.layout);
            }

            // counter equals the slice size here. A short page gets an extra view from the
            // subclass at the next free cell, with left as the end index; that call may return
            // null. A full page updates the scroll state instead.
            if (counter < fragment.getItemsPerPage()) {
                Cell newest = fragment.getGridPosition(counter);
                final FMElementView newer = fragment.createElementViewAt(inflater, this.layout, counter, fragment.getCellWidth(), fragment.getCellHeight(), left, newest.getX(), newest.getY());

                if (newer != null) {
                    newer.place(fragment.getCellHeight(), fragment.getCellWidth(), newest.getX(), newest.getY(), counter);
                    fragment.onElementPlaced(newer);
                }
            } else {
                fragment.updateScrollState();
            }

            // highlightElements only acts once until exitEditMode clears the fragment's loaded
            // flag.
            if (fragment.editMode) {
                fragment.enterEditMode();
                fragment.highlightElements(fragment.pageManager.getItems());
            }

            if (fragment.getViewMode() == PageType.FILE_VIEW) {
                final Intent intent = new Intent();
                intent.setAction("si.dormetro.filemanager.ViewsBootstrappedBroadcast");

                // The broadcast is skipped when the fragment is no longer attached to an activity.
                if (fragment.getActivity() != null) {
                    fragment.getActivity().sendBroadcast(intent);
                }
            }
        }
    }
}
