/*
 * Drives dragging of a file or folder across FMMainView, reading and writing the drag state kept
 * in that view's fields: dragSource, draggedView, hoverTarget, moving, pendingRemoval and
 * dragImage. Lifting the finger or a cancel ends the drag through completeDrag; while renaming,
 * every other event is consumed. Each move places the drag image under the finger, pages the file
 * or folder pager when the finger is within 50 pixels of a side edge, then moves the dragged view
 * into the grid slot under the finger. A file dragged into the folder area shrinks over a folder
 * it can enter, and grows back over one it cannot or on returning to the files.
 */
package si.dormetro.filemanager.views;

import android.view.MotionEvent;
import android.view.View;

import si.dormetro.filemanager.folders.Cell;
import si.dormetro.filemanager.folders.FileSystem;
import si.dormetro.filemanager.folders.GridLayout;
import si.dormetro.filemanager.folders.ItemKind;

class MainViewTouchListener implements View.OnTouchListener {
    final FMMainView mainView;

    MainViewTouchListener(final FMMainView mainView) {
        this.mainView = mainView;
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        final float x = event.getX();
        final float y = event.getY();
        switch (event.getAction()) {
            // Up and cancel are checked before the renaming test, so a drag is ended even while
            // renaming; false lets the view's own handling see the event too.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                FMMainView.completeDrag(mainView, event);
                return false;
        }
        // while renaming the touch is consumed
        if (mainView.renaming) return true;
        // Only moves are handled past this point; any other action falls through to return false.
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                mainView.dragStartX = x;
                mainView.dragStartY = y;
                // The touch offset keeps the grabbed point of the image under the finger: a finger
                // at (300, 400) with offset (20, 30) puts the image's corner at (280, 370).
                mainView.dragImage.setX(mainView.dragStartX - mainView.touchOffsetX);
                mainView.dragImage.setY(mainView.dragStartY - mainView.touchOffsetY);
                mainView.dragImage.invalidate();
                // A move with no drag source ends the drag instead of paging or placing anything.
                if (mainView.dragSource == null) {
                    FMMainView.completeDrag(mainView, event);
                    return false;
                }
                // Edge zones are the outer 50 pixels: with a view width of 1080, x above 1030
                // pages forward and x below 50 pages back. Files over folders flip the folder
                // pager directly, while files over files and dragged folders go through
                // moveToNextPage or moveToPreviousPage only while moving is false. Going back over
                // files requires the current page to be above 1, so a file drag never returns to
                // page 0 this way, while folders can return to page 0.
                if (mainView.dragStartX > GridLayout.getInstance().getViewWidth() - 50) {
                    // right edge
                    if (mainView.draggedView instanceof FMFileView) {
                        // dragging file
                        if (mainView.dragStartY > GridLayout.getInstance().getFolderTop()) {
                            // over folders
                            if (mainView.folderPageAdapter.getCount() - 1 > mainView.folderPager.getCurrentItem()) {
                                // move to next page of folders
                                mainView.folderPager.setCurrentItem(mainView.folderPager.getCurrentItem() + 1, true);
                            }
                        } else {
                            // over files
                            if (mainView.filePageAdapter.getCount() - 1 > mainView.filePager.getCurrentItem()) {
                                // move to next page of files
                                if (!mainView.moving) {
                                    // moving holds off further page moves until the finger leaves
                                    // both edge zones.
                                    FMMainView.moveToNextPage(mainView, ItemKind.FILE, mainView.filePager, mainView.filePageAdapter);
                                }
                                // Returning here skips slot placement for this event, so the
                                // dragged file is not placed on the page being left.
                                return false;
                            }
                        }
                    } else if (mainView.draggedView instanceof FMFolderView) {
                        // dragging folder
                        if (mainView.folderPageAdapter.getCount() - 1 > mainView.folderPager.getCurrentItem()) {
                            PagedFileFragment currentPage = mainView.folderPageAdapter.getPage(mainView.folderPager.getCurrentItem());
                            // Pages forward only when folders remain past the current page: with 9
                            // per page on page 1, more than 18 folders are needed.
                            if (FileSystem.getInstance().folders.size() > currentPage.getItemsPerPage() * (mainView.folderPager.getCurrentItem() + 1)) {
                                if (!mainView.moving) {
                                    // move to next page of folders
                                    FMMainView.moveToNextPage(mainView, ItemKind.FOLDER, mainView.folderPager, mainView.folderPageAdapter);
                                }
                            }
                        }
                    }
                } else if (mainView.dragStartX < 50) {
                    // left edge
                    if (mainView.draggedView instanceof FMFileView) {
                        // dragging file
                        if (mainView.dragStartY > GridLayout.getInstance().getFolderTop()) {
                            // over folders
                            if (mainView.folderPager.getCurrentItem() > 0) {
                                // move to previous page of folders
                                mainView.folderPager.setCurrentItem(mainView.folderPager.getCurrentItem() - 1, true);
                            }
                        } else {
                            // over files
                            if (mainView.filePager.getCurrentItem() > 1 && !mainView.moving) {
                                // move to previous page of files
                                mainView.moveToPreviousPage(ItemKind.FILE, mainView.filePager, mainView.filePageAdapter);
                            }
                        }
                    } else if (mainView.draggedView instanceof FMFolderView) {
                        // dragging folder
                        if (mainView.folderPager.getCurrentItem() > 0 && !mainView.moving) {
                            // move to previous page of folders
                            mainView.moveToPreviousPage(ItemKind.FOLDER, mainView.folderPager, mainView.folderPageAdapter);
                        }
                    }
                } else {
                    // Leaving both edge zones re-arms edge paging.
                    mainView.moving = false;
                }
                if (mainView.dragSource.getKind() == ItemKind.FILE) {
                    Cell slot = GridLayout.getInstance().findFileAt(x, y, mainView.dragSource);
                    PagedFileFragment currentPage = mainView.filePageAdapter.getPage(mainView.filePager.getCurrentItem());
                    // Slots at or past the page's item count are ignored, so a file is never
                    // placed beyond the last item.
                    if (slot != null && slot.getIndex() < currentPage.items.size()) {
                        if (mainView.draggedView == null) {
                            return false;
                        }
                        // dragSource follows the slot the view now occupies, so later moves and
                        // the reinsertions below use the new index.
                        mainView.dragSource = slot;
                        currentPage.relocateElement(mainView.draggedView, slot.getIndex());
                    }
                    // Points with y beyond the folder top are treated as the folder area.
                    if (y > GridLayout.getInstance().getFolderTop()) {
                        // finger above folders
                        Cell folderSlot = GridLayout.getInstance().findItemAt(x, y);
                        // Reacts only when the finger reaches a folder slot it did not hover
                        // before, so each animation starts once per new target; any other slot
                        // leaves hoverTarget unchanged.
                        if (folderSlot != null && folderSlot != mainView.hoverTarget && folderSlot.getKind() == ItemKind.FOLDER) {
                            PagedFileFragment fragment = mainView.folderPageAdapter.getPage(mainView.folderPager.getCurrentItem());
                            FMElementView targetView = mainView.folderPageAdapter.findItem(folderSlot.getIndex(), mainView.folderPager.getCurrentItem());
                            int count = fragment.items.size();
                            // A help icon occupies a slot without being a folder, so it is left
                            // out of the count that bounds valid indices.
                            if (((FolderPageFragment) fragment).getHelpIcon() != null) --count;
                            // With 8 views and a help icon, indices 0 to 6 qualify; the folder
                            // whose position equals the adapter's group id is refused as well.
                            if (folderSlot.getIndex() < count && targetView.getFMFilesystemElement().getPosition() != mainView.folderPageAdapter.getGroupId()) {
                                // place item into folder
                                mainView.dragImage.animate().cancel();
                                // Cancelling first keeps an unfinished scale animation from
                                // fighting the shrink to 0.6 over 250 ms.
                                mainView.dragImage.animate().scaleX(0.6f).scaleY(0.6f).setDuration(250).setStartDelay(0).start();
                                // Runs only when this page is full and more elements lie beyond
                                // it: with 12 per page on grid page index 1, more than 24 elements
                                // are needed; the dragged view's position is recorded before
                                // addDraggedToPage.
                                if (currentPage.getItems().size() == currentPage.getItemsPerPage() && currentPage.getElements().size() > (currentPage.getGridPageIndex() + 1) * currentPage.getItemsPerPage()) {
                                    mainView.selectedPosition = mainView.draggedView.getPosition();
                                    FMMainView.addDraggedToPage(mainView, currentPage, mainView.filePageAdapter);
                                }
                                mainView.refreshHoverFolder();
                                ((FMFolderView) mainView.folderPageAdapter.findItem(folderSlot.getIndex(), mainView.folderPager.getCurrentItem())).showOpen();
                            } else {
                                // move item back to slot
                                if (mainView.pendingRemoval) {
                                    // When a removal is pending, the dragged view is put back at
                                    // the slot dragSource names.
                                    FMMainView.insertDraggedIntoPage(mainView, currentPage, mainView.dragSource.getIndex(), mainView.filePageAdapter);
                                }
                                mainView.dragImage.animate().cancel();
                                mainView.dragImage.animate().scaleX(1.2f).scaleY(1.2f).setDuration(250).setStartDelay(0).start();
                                mainView.refreshHoverFolder();
                            }
                            // Remembered so the same folder slot does not retrigger on later
                            // moves.
                            mainView.hoverTarget = folderSlot;
                        }
                    } else {
                        // finger over files
                        if (mainView.hoverTarget != null) {
                            // place item back to slot
                            if (mainView.pendingRemoval) {
                                FMMainView.insertDraggedIntoPage(mainView, currentPage, mainView.dragSource.getIndex(), mainView.filePageAdapter);
                            }
                            // Growing back to 1.2 happens only after a folder hover, so moving
                            // among files alone starts no animation.
                            mainView.dragImage.animate().cancel();
                            mainView.dragImage.animate().scaleX(1.2f).scaleY(1.2f).setDuration(250).setStartDelay(0).start();
                            mainView.refreshHoverFolder();
                            // Clearing hoverTarget lets the next folder entered, even the same
                            // one, trigger the shrink again.
                            mainView.hoverTarget = null;
                        }
                    }
                } else if (mainView.dragSource.getKind() == ItemKind.FOLDER) {
                    // find where to move folder
                    Cell slot = GridLayout.getInstance().findFolderAt(x, y, mainView.dragSource);
                    FolderPageFragment currentPage = (FolderPageFragment) mainView.folderPageAdapter.getPage(mainView.folderPager.getCurrentItem());
                    // As for files, a shown help icon is left out of the count of slots a folder
                    // may move to.
                    int count = currentPage.items.size();
                    if (currentPage.showHelpIcon) --count;
                    if (slot != null && slot.getIndex() < count) {
                        mainView.dragSource = slot;
                        currentPage.relocateFolder(mainView.draggedView, slot.getIndex());
                    }
                }
        }
        // Every move that gets this far returns false, so the view's own touch handling still
        // receives it.
        return false;
    }
}
