package si.dormetro.filemanager.views;

import si.dormetro.filemanager.folders.BaseItem;

/**
 * Keeps owner.items in step with the folder selection that updateItems deletes. Long presses and
 * selectElement are ignored.
 */
class FolderPagerCallback implements ViewCallback {
	final FolderPagerAdapter owner;
	FolderPagerCallback(FolderPagerAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void select(FMElementView element) {
		owner.items.add(element.getFMFilesystemElement());
		owner.listener.onEntryOpened(element);
	}
	
	@Override
	public void deselect(FMElementView elementView) {
		owner.items.remove(elementView.getFMFilesystemElement());
		owner.listener.onEntryClosed(elementView);
	}

	@Override
	public void endSelection() {
		owner.listener.onDismiss();
	}

	@Override
	public void deselectElement(BaseItem element) {
		owner.listener.onItemSelected(element);
	}

	@Override
	public void longPress(FMElementView element) {
		
	}

	@Override
	public void selectElement(BaseItem element) {
	}

	@Override
	public void removeElement(FMElementView element) {
	}

	@Override
	public void clearSelection() {
		owner.listener.onRefresh();
	}

	@Override
	public void selectAll() {
		owner.listener.onHide();
	}
}
