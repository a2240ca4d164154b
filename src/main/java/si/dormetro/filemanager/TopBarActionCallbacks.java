package si.dormetro.filemanager;

import android.widget.ImageButton;

import java.util.ArrayList;
import java.util.List;

import si.dormetro.filemanager.folders.BaseItem;
import si.dormetro.filemanager.views.FMElementView;
import si.dormetro.filemanager.views.FMFileView;
import si.dormetro.filemanager.views.PagerListener;

/**
 * Pager events of the folder strip: a tapped folder is opened, the help icon starts help mode, a
 * long press enters edit mode, and the folder selection drives the top bar buttons.
 */
class TopBarActionCallbacks implements PagerListener {

    final FileManagerActivity owner;

    TopBarActionCallbacks(FileManagerActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onEditModeRequested() {
        if (!owner.editMode) {
            owner.setEditModeEnabled(true);
        }
    }

    @Override
    public void onEditModeEndRequested() {
        if (owner.editMode) {
            owner.setEditModeEnabled(false);
        }
    }

    @Override
    public void onMergeFinished() {
        owner.exitEditMode();
    }

    @Override
    public void onHelpRequested() {
        owner.enterHelpMode();
    }

    @Override
    public void onPageCountChanged(int pageNumber) {
    }

    @Override
    public void onFolderOpened(BaseItem item) {
        // A locked folder asks for its password before the switch.
        owner.selectFolder(item.getPosition());
    }

    @Override
    public void onDocumentOpened(BaseItem item) {
    }

    @Override
    public void onEntrySelected(FMElementView item) {
        setSelectionButtonsEnabled(true);
    }

    @Override
    public void onEntryMoved(FMElementView item, int targetSlot) {
    }

    @Override
    public void onEntryDeselected(FMElementView item) {
        // Duplicate, trash and share stay enabled while files or folders are still selected.
        if (owner.folderAdapter.getSelectedItems().size() < 1 && owner.fileAdapter.getSelectedItems().size() < 1) {
            setSelectionButtonsEnabled(false);
        }
    }

    @Override
    public void onEntryLongPressed(FMElementView item) {
    }

    /**
     * A dragged document dropped on a folder moves into that folder; folders stay where they are.
     */
    @Override
    public void moveToFolder(FMElementView dragged, int folderPosition) {
        if (!(dragged instanceof FMFileView)) {
            return;
        }
        List<BaseItem> files = new ArrayList<BaseItem>();
        files.add(dragged.getFMFilesystemElement());
        owner.fileAdapter.updateFileList(files, folderPosition, owner.filePager.getCurrentItem());
        owner.pagerDots.updateDots(owner.fileAdapter.getCount(), owner.filePager.getCurrentItem());
    }

    private void setSelectionButtonsEnabled(boolean enabled) {
        TopBarFragment topBar = (TopBarFragment) owner.getFragmentManager().findFragmentById(ViewIds.topBar);
        int[] ids = {ViewIds.topbar_duplicate, ViewIds.topbar_trash, ViewIds.topbar_share};
        for (int id : ids) {
            ImageButton button = (ImageButton) topBar.getRootView().findViewById(id);
            button.setEnabled(enabled);
            button.setAlpha(enabled ? 1.0f : 0.3f);
        }
    }
}
