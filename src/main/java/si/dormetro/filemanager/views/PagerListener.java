package si.dormetro.filemanager.views;

import si.dormetro.filemanager.folders.BaseItem;

/**
 * Callbacks for pager state and for selecting, opening, moving and closing entries.
 */
public abstract interface PagerListener {

    public void onEditModeEndRequested();

    public void onMergeFinished();

    public void onHelpRequested();

    public void onPageCountChanged(int pageNumber);

    public void onFolderOpened(BaseItem item);

    public void onDocumentOpened(BaseItem item);

    public void onEntrySelected(FMElementView item);

    /**
     * @param item       dragged item
     * @param targetSlot target slot (0-based)
     */
    public void onEntryMoved(FMElementView item, int targetSlot);

    public void onEntryDeselected(FMElementView item);

    public void onEntryLongPressed(FMElementView item);

    public void onEditModeRequested();

    /**
     * @param item           dragged item dropped on a folder
     * @param folderPosition position (key) of that folder
     */
    public void moveToFolder(FMElementView item, int folderPosition);
}
