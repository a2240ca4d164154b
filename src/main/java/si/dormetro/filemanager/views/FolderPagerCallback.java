/*
 * Forwards folder page events to the owner adapter's listener; select and deselect change
 * owner.items first, and the listener must be set.
 */
package si.dormetro.filemanager.views;

import si.dormetro.filemanager.folders.BaseItem;

/**
 * Keeps owner.items in step with the folder selection that updateItems deletes. Long presses and
 * openDocument are ignored.
 */
class FolderPagerCallback implements ViewCallback {
	final FolderPagerAdapter owner;
	FolderPagerCallback(FolderPagerAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void select(FMElementView element) {
		owner.items.add(element.getFMFilesystemElement());
		owner.listener.onEntrySelected(element);
	}
	
	@Override
	public void deselect(FMElementView elementView) {
		owner.items.remove(elementView.getFMFilesystemElement());
		owner.listener.onEntryDeselected(elementView);
	}

	@Override
	public void requestHelp() {
		owner.listener.onHelpRequested();
	}

	@Override
	public void openFolder(BaseItem element) {
		owner.listener.onFolderOpened(element);
	}

	@Override
	public void longPress(FMElementView element) {
		
	}

	@Override
	public void openDocument(BaseItem element) {
	}

	@Override
	public void removeElement(FMElementView element) {
	}

	@Override
	public void requestEditMode() {
		owner.listener.onEditModeRequested();
	}

	@Override
	public void requestEditModeEnd() {
		owner.listener.onEditModeEndRequested();
	}
}
