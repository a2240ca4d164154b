package si.dormetro.filemanager.views;

import si.dormetro.filemanager.folders.BaseItem;

/**
 * Events sent from element views to their host; the element and help-icon click listeners call
 * these methods.
 */
public interface ElementCallback {


    void onClearRequested();

    void onElementPasted(BaseItem source, FMElementView destination);

    void onElementClicked(FMElementView element);

    void onElementSelectionChanged(FMElementView element, boolean clicked);

    void onElementLongClicked(FMElementView element);

    void onElementDeselected(FMElementView element);

    void onOpenRequested(FMFolderView element, boolean rename);

    void deselect(FMFolderView element);

}
