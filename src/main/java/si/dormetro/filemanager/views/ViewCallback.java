package si.dormetro.filemanager.views;

import si.dormetro.filemanager.folders.BaseItem;

/**
 * Selection operations, addressed either by model item (BaseItem) or by its view (FMElementView).
 */
public interface ViewCallback {


    void selectAll();
    void selectElement(BaseItem element);
    void select(FMElementView element);
    void clearSelection();
    void deselectElement(BaseItem element);
    void deselect(FMElementView element);
    void endSelection();
    void longPress(FMElementView element);
    void removeElement(FMElementView element);

}
