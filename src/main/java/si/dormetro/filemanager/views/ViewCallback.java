package si.dormetro.filemanager.views;

import si.dormetro.filemanager.folders.BaseItem;

/**
 * Events of a page's element views for the pager: selection, opening, edit mode and help, addressed
 * either by model item (BaseItem) or by its view (FMElementView).
 */
public interface ViewCallback {


    void requestEditModeEnd();
    void openDocument(BaseItem element);
    void select(FMElementView element);
    void requestEditMode();
    void openFolder(BaseItem element);
    void deselect(FMElementView element);
    void requestHelp();
    void longPress(FMElementView element);
    void removeElement(FMElementView element);

}
