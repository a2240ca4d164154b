package si.dormetro.filemanager.views;

import java.util.ArrayList;
import java.util.List;

import si.dormetro.filemanager.folders.BaseItem;
import si.dormetro.filemanager.folders.FileSystem;

/**
 * Keeps pager.items in step with the file selection that replaceElement and updateFileList act on.
 * pager.listener must be set before any call arrives, because it is used without a null check.
 */
class FilePagerCallback implements ViewCallback {
	final FilePagerAdapter pager;

	FilePagerCallback(FilePagerAdapter pager) {
		this.pager = pager;
		
	}

	@Override
	public void select(FMElementView element) {
		pager.items.add(element.getFMFilesystemElement());
		pager.listener.onEntryOpened(element);
	}
	@Override
	public void deselect(FMElementView element) {
		pager.items.remove(element.getFMFilesystemElement());
		pager.listener.onEntryClosed(element);
	}

	@Override
	public void endSelection() {
	}

	@Override
	public void deselectElement(BaseItem element) {
		
	}

	@Override
	public void longPress(FMElementView element) {
		pager.listener.onEntrySelected(element);
	}

	@Override
	public void selectElement(BaseItem element) {
		pager.listener.onItemDeselected(element);
	}

	@Override
	public void clearSelection() {
		pager.listener.onRefresh();
	}

	/**
	 * The document was deleted in the editor: its entry leaves the folder and its view the page.
	 */
	@Override
	public void removeElement(FMElementView element) {
		List<BaseItem> removed = new ArrayList<BaseItem>();
		removed.add(element.getFMFilesystemElement());
		FileSystem.getInstance().deleteFiles(pager.getGroupId(), removed);
		pager.getPage(pager.pager.getCurrentItem()).removeElements(removed);
		pager.notifyDataSetChanged();
	}

	@Override
	public void selectAll() {
		pager.listener.onHide();
	}
}
