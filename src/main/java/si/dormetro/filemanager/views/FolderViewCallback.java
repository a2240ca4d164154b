package si.dormetro.filemanager.views;

import si.dormetro.myscanscommon.AppStringIds;
import si.dormetro.filemanager.folders.BaseItem;

 /**
  * Connects each folder view to its page: selection, long clicks and the help icon go to the
  * page's listener, a ViewCallback. Opening a folder updates the open state of the page's views.
  * Renames are routed through the page's forwardToMain dialog, but only in edit mode or when
  * deselect is true.
  */
 class FolderViewCallback implements ElementCallback {
	final FolderPageFragment owner;
	FolderViewCallback(FolderPageFragment owner) {
		this.owner = owner;
	}
	@Override
	public void onElementSelected(FMElementView elementView) {
		owner.listener.select(elementView);
	}

	@Override
	public void onElementDeselected(FMElementView elementView) {
		owner.listener.deselect(elementView);
	}

	@Override
	public void onElementLongClicked(FMElementView elementView) {
		// A long click on a folder only asks for edit mode and does not select anything.
		owner.listener.requestEditMode();
	}

	/**
	 * The tapped view is shown open and every other folder view closed. openFolder fires once
	 * for each entry in items that is the tapped view.
	 */
	@Override
	public void onElementOpened(BaseItem element, FMElementView elementView) {
		// Views that are neither the tapped view nor folder views, such as the help icon, are left
		// as they are.
		for (FMElementView view: owner.items) {
			if (view == elementView) {
				((FMFolderView)elementView).showOpen();
			owner.listener.openFolder(element);
			} else	
			 if (view instanceof FMFolderView) ((FMFolderView)view).showClosed();
		}
	}

	/**
	 * A new folder opens with its rename.
	 */
	@Override
	public void onOpenRequested(FMFolderView elementView, boolean rename) {
		onRenameRequested(elementView, rename);
	}

	@Override
	public void deselect(FMFolderView elementView) {
		// Only a selected view is deselected, so the listener never hears a deselect for an
		// unselected folder.
		if (elementView.isSelected()) {
			elementView.onDeselected();
			owner.listener.deselect(elementView);
		}
	}

	@Override
	public void onHelpIconClicked() {
		owner.listener.requestHelp();
	}

	@Override
	public void onRenameRequested(FMElementView elementView,
			boolean deselect) {
		// Without edit mode or a true deselect flag the request does nothing. renamingElement is
		// set before forwarding so that onResultText knows which folder to rename.
		if(owner.editMode||deselect){
		owner.renamingElement = elementView;
		owner.forwardToMain(owner.getResources().getString(AppStringIds.Rename_Folder), 
				elementView.getFMFilesystemElement().getName(), elementView, deselect);
		} 
	}
	
}
