/*
 * Passes element events from a file view to the fragment's listener: selection, deselection, a
 * long click asking for edit mode, and opening a document. Folder-only callbacks and the help icon
 * are ignored.
 */
package si.dormetro.filemanager.views;

import si.dormetro.myscanscommon.AppStringIds;
import si.dormetro.filemanager.folders.BaseItem;

class FileViewCallbackAdapter implements ElementCallback {
    final FilePageFragment fragment;

    FileViewCallbackAdapter(FilePageFragment filesFragment) {
        this.fragment = filesFragment;
    }

    @Override
    public void onElementSelected(FMElementView fileView) {
        fragment.listener.select(fileView);
    }

    @Override
    public void onElementDeselected(FMElementView fileView) {
        fragment.listener.deselect(fileView);
    }

    @Override
    public void onElementLongClicked(FMElementView fileView) {
        fragment.listener.requestEditMode();
    }

    @Override
    public void onElementOpened(BaseItem file, FMElementView fileView) {
        fragment.listener.openDocument(file);
    }

    @Override
    public void onRenameRequested(FMElementView elementView, boolean multiselect) {
        // The view is stored before forwarding so that onResultText, which receives the entered
        // name, knows which view to rename. The element's current name is forwarded with it.
        fragment.selectedView = elementView;
        fragment.forwardToMain(fragment.getResources().getString(AppStringIds.Rename_File),
                elementView.getFMFilesystemElement().getName(), elementView, multiselect);
    }

    @Override
    public void onOpenRequested(FMFolderView elementView, boolean rename) {
    }

    @Override
    public void deselect(FMFolderView elementView) {
    }

    @Override
    public void onHelpIconClicked() {

    }

}
