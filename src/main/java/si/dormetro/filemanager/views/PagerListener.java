package si.dormetro.filemanager.views;

import si.dormetro.filemanager.folders.BaseItem;

/**
 * Callbacks for pager state and for selecting, opening, moving and closing entries.
 */
public abstract interface PagerListener {

    public void onHide();

    public void onScrollFinished();

    public void onDismiss();

    public void onPageSelected(int pageNumber);

    public void onItemSelected(BaseItem item);

    public void onItemDeselected(BaseItem item);

    public void onEntryOpened(FMElementView item);

    /**
     * @param item       dragged item
     * @param targetSlot target slot (0-based)
     */
    public void onEntryMoved(FMElementView item, int targetSlot);

    public void onEntryClosed(FMElementView item);

    public void onEntrySelected(FMElementView item);

    public void onRefresh();

    /**
     * @param item           dragged item dropped on a folder
     * @param folderPosition position (key) of that folder
     */
    public void moveToFolder(FMElementView item, int folderPosition);
}
