/*
 * Events that an element view reports to its host: opening, selecting, deselecting, renaming, long
 * clicks, the help icon and folder open requests. FMElementView holds one in its callback field.
 */
package si.dormetro.filemanager.views;

import si.dormetro.filemanager.folders.BaseItem;

public interface ElementCallback {


    void onHelpIconClicked();

    void onElementOpened(BaseItem source, FMElementView destination);

    void onElementSelected(FMElementView element);

    void onRenameRequested(FMElementView element, boolean clicked);

    void onElementDeselected(FMElementView element);

    void onElementLongClicked(FMElementView element);

    void onOpenRequested(FMFolderView element, boolean rename);

    void deselect(FMFolderView element);

}
