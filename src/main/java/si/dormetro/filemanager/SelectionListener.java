/*
 * Relays pager events to FileManagerActivity. It switches edit mode on the activity, the top bar
 * fragment and the main view together, and records long-pressed entries in the file adapter. It
 * also enables or dims the top bar's merge, duplicate, trash and share buttons as selections
 * change. Several callbacks do nothing.
 */
package si.dormetro.filemanager;

import android.widget.ImageButton;

import si.dormetro.filemanager.folders.BaseItem;
import si.dormetro.filemanager.views.FMElementView;
import si.dormetro.filemanager.views.PagerListener;

class SelectionListener implements PagerListener {

    final FileManagerActivity owner;

    SelectionListener(FileManagerActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onEditModeRequested() {
        // The guard makes repeated requests during edit mode do nothing; otherwise the top bar,
        // the activity and the main view all switch on, and dragging starts at once.
        if (!owner.editMode) {
            // only if not in edit mode
            ((TopBarFragment) owner.getFragmentManager().findFragmentById(ViewIds.topBar)).setEditMode(true);
            owner.enterEditMode();
            owner.mainView.setIsEditModeOn(true);
            owner.mainView.setStartDrag(true);
        }
    }

    @Override
    public void onEditModeEndRequested() {
        // Ends edit mode only while it is active, and updates the top bar before the activity.
        if (owner.editMode) {
            ((TopBarFragment) owner.getFragmentManager().findFragmentById(ViewIds.topBar)).setEditMode(false);
            owner.exitEditMode();
        }
    }

    @Override
    public void onHelpRequested() {

    }

    @Override
    public void onFolderOpened(BaseItem item) {

    }

    @Override
    public void onDocumentOpened(BaseItem item) {
        owner.onPageReady();
        owner.onItemSelected(item);
    }

    @Override
    public void onEntryLongPressed(FMElementView entry) {
        // Adds the entry to the file page currently shown and notifies the adapter of the change
        // before the activity starts editing.
        owner.fileAdapter.addEntry(owner.filePager.getCurrentItem(), entry);
        owner.fileAdapter.notifyDataSetChanged();
        owner.onEditStarted();
    }

    @Override
    public void onEntrySelected(FMElementView entry) {
        // Merge needs at least two selected files and the other three buttons need at least one.
        // Only the file adapter's selection is counted here, and this method only enables buttons,
        // at full opacity, and never dims them.
        TopBarFragment topBar = (TopBarFragment) owner.getFragmentManager().findFragmentById(ViewIds.topBar);
        // file selected
        if (owner.fileAdapter.getSelectedItems().size() > 1) {
            ImageButton mergeButton = (ImageButton) topBar.getRootView().findViewById(ViewIds.topbar_merge);
            mergeButton.setEnabled(true);
            mergeButton.setAlpha(1.0f);
        }
        if (owner.fileAdapter.getSelectedItems().size() > 0) {
            ImageButton copyButton = (ImageButton) topBar.getRootView().findViewById(ViewIds.topbar_duplicate);
            copyButton.setEnabled(true);
            copyButton.setAlpha(1.0f);
            ImageButton trashButton = (ImageButton) topBar.getRootView().findViewById(ViewIds.topbar_trash);
            trashButton.setEnabled(true);
            trashButton.setAlpha(1.0f);
            ImageButton shareButton = (ImageButton) topBar.getRootView().findViewById(ViewIds.topbar_share);
            shareButton.setEnabled(true);
            shareButton.setAlpha(1.0f);
        }


    }

    @Override
    public void onEntryDeselected(FMElementView entry) {
        TopBarFragment topBar = (TopBarFragment) owner.getFragmentManager().findFragmentById(ViewIds.topBar);
        // Uses the same thresholds as onEntrySelected: with one file still selected, merge dims to
        // 0.3 alpha while duplicate, trash and share stay enabled. Those three dim only when
        // neither the file adapter nor the folder adapter has a selection.
        if (owner.fileAdapter.getSelectedItems().size() < 2) {
            ImageButton mergeButton = (ImageButton) topBar.getRootView().findViewById(ViewIds.topbar_merge);
            mergeButton.setEnabled(false);
            mergeButton.setAlpha(0.3f);
        }
        if (owner.fileAdapter.getSelectedItems().size() < 1 && owner.folderAdapter.getSelectedItems().size() < 1) {
            ImageButton copyButton = (ImageButton) topBar.getRootView().findViewById(ViewIds.topbar_duplicate);
            copyButton.setEnabled(false);
            copyButton.setAlpha(0.3f);
            ImageButton trashButton = (ImageButton) topBar.getRootView().findViewById(ViewIds.topbar_trash);
            trashButton.setEnabled(false);
            trashButton.setAlpha(0.3f);
            ImageButton shareButton = (ImageButton) topBar.getRootView().findViewById(ViewIds.topbar_share);
            shareButton.setEnabled(false);
            shareButton.setAlpha(0.3f);
        }
        // The folder adapter updates its selection for this entry on the current folder page only
        // while it still has selected items.
        if (owner.folderAdapter.getSelectedItems().size() > 0) {
            owner.folderAdapter.updateSelection(entry, owner.folderPager.getCurrentItem());
        }
    }

    @Override
    public void onEntryMoved(FMElementView entry, int destinationPage) {
    }

    @Override
    public void onMergeFinished() {
        // Unlike onEditModeEndRequested, this skips the edit-mode check and does not change the
        // top bar's mode.
        owner.exitEditMode();
    }

    @Override
    public void moveToFolder(FMElementView entry, int folderPosition) {
    }

    @Override
    public void onPageCountChanged(int page) {
        // The page argument is not used; the dots are redrawn from the adapter's page count and
        // the pager's current page.
        owner.pagerDots.update(owner.fileAdapter.getCount(), owner.filePager.getCurrentItem());
    }
}
