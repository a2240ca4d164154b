/*
 * Turns page element events into calls on the adapter's listener and keeps pager.items, the
 * adapter's selection, in step. select and deselect change the selection before notifying.
 * removeElement deletes the entry from the group and removes its view from the page at the pager's
 * current item.
 */
package si.dormetro.filemanager.views;

import java.util.ArrayList;
import java.util.List;

import si.dormetro.filemanager.folders.BaseItem;
import si.dormetro.filemanager.folders.FileSystem;

class FilePagerCallback implements ViewCallback {
	final FilePagerAdapter pager;

	FilePagerCallback(FilePagerAdapter pager) {
		this.pager = pager;
		
	}

	@Override
	public void select(FMElementView element) {
		// Assumes the adapter's listener is set. Unlike addEntry, this does not check for
		// duplicates.
		pager.items.add(element.getFMFilesystemElement());
		pager.listener.onEntrySelected(element);
	}
	@Override
	public void deselect(FMElementView element) {
		pager.items.remove(element.getFMFilesystemElement());
		pager.listener.onEntryDeselected(element);
	}

	@Override
	public void requestHelp() {
	}

	@Override
	public void openFolder(BaseItem element) {
		
	}

	@Override
	public void longPress(FMElementView element) {
		pager.listener.onEntryLongPressed(element);
	}

	@Override
	public void openDocument(BaseItem element) {
		pager.listener.onDocumentOpened(element);
	}

	@Override
	public void requestEditMode() {
		pager.listener.onEditModeRequested();
	}

	/**
	 * The document was deleted in the editor: its entry leaves the folder and its view the page.
	 */
	@Override
	public void removeElement(FMElementView element) {
		List<BaseItem> removed = new ArrayList<BaseItem>();
		removed.add(element.getFMFilesystemElement());
		FileSystem.getInstance().deleteFiles(pager.getGroupId(), removed);
		// The view is removed from the page the pager currently shows, which is assumed to hold
		// the element.
		pager.getPage(pager.pager.getCurrentItem()).removeElements(removed);
		// Makes the pager re-read getCount now that the group has one file fewer.
		pager.notifyDataSetChanged();
	}

	@Override
	public void requestEditModeEnd() {
		pager.listener.onEditModeEndRequested();
	}
}
