/*
 * Runs a fragment pager over folder pages, creating FolderPageFragments lazily and caching them in
 * pages by position. Folders are identified by their element's position, and several methods show
 * the matching folder open and the rest closed. FolderPagerCallback fills the selection in items,
 * and updateItems consumes it by deleting those folders and removing pages. The page count adds
 * one slot for the help icon.
 */
package si.dormetro.filemanager.views;

import android.app.Fragment;
import android.app.FragmentManager;

import si.dormetro.filemanager.folders.FileItem;
import si.dormetro.filemanager.folders.FileSystem;

public class FolderPagerAdapter extends FMPagerAdapter {

	private static final String TAG = FolderPagerAdapter.class.getSimpleName();
	
	public FolderPagerAdapter(FragmentManager fm, int folderId) {
		super(fm, folderId);
	}

	public void refreshFolderViews(int position) {
		for (PagedFileFragment page : pages.values()) { 
			for (FMElementView view : page.getItems()) { 
				if (view instanceof FMFolderView) {
					// The open folder is the one whose element position equals the given position;
					// every other folder view is shown closed.
					if (view.getFMFilesystemElement().getPosition() == position)
						((FMFolderView)view).showOpen();
					else
						((FMFolderView)view).showClosed();
				} else	if (view instanceof FMHelpIcon) {
					((FMHelpIcon)view).updateState();
				}
			}
		}
	}

	public void refreshAllViews() {
		for (PagedFileFragment page : pages.values()) {
			// Posting queues each refresh on the grid layout's message queue, so it runs on the UI
			// thread after pending work.
			page.getGridLayout().post(new RefreshTask(this, page));
			}
}

	@Override
	public ViewCallback createPageListener() {
		return new FolderPagerCallback(this);
	}

	@Override
	public Fragment getItem(int position) {
		FolderPageFragment fragment = (FolderPageFragment) pages.get(position);
		if (fragment == null) {
			fragment = FolderPageFragment.newInstance(position, groupId, dirty);
			fragment.setPageController(this);
			fragment.setListener(createPageListener());
			pages.put(position, fragment);
		}
		return fragment;
	}

	/**
	 * Does nothing, unlike the file adapter, which reloads its other pages here.
	 */
	@Override
	public void setOwner(PagedFileFragment owner) {
		
	}

	public void setFolder(int folderId) {
		groupId = folderId;
		for (PagedFileFragment page : pages.values()) {
			page.setActiveFolder(groupId);
			for (FMElementView elementView : page.getItems()) {
				// Exact class match, so subclasses of FMFolderView are skipped; the matching
				// folder is left as it is and not opened.
				if (elementView.getClass().equals(FMFolderView.class)) {
					if (elementView.getFMFilesystemElement().getPosition() != folderId) 
						((FMFolderView) elementView).showClosed();
				}
			}
		}
	}

	public void updateChildFolders(FMElementView originView, int position) {
		 for (FMElementView elementView : getPage(position).getItems()) {
			 if (elementView instanceof FMFolderView) {
				 // The origin view's element must be a FileItem; the folder whose position equals
				 // its parent's position gets a new icon and is selected.
				 if (((FileItem)originView.getFMFilesystemElement()).getParent().getPosition() == elementView.getFMFilesystemElement().getPosition()) {
					 ((FMFolderView)elementView).updateIcon();
					 ((FMFolderView)elementView).select();
				 }
			 }
		 }
		
	}

	public void refreshFolder(int position) {
		refreshFolderViews(position);
	}

	public void showFolder(int rootId, int pageNumber) {
		highlightFolder(rootId, pageNumber);
	}

	public void deleteSelected(int pageNumber) {
		updateItems(pageNumber);
	}

	/**
	 * A document of a selected folder was deselected, so its folder leaves the selection.
	 */
	public void updateSelection(FMElementView originView, int pageNumber) {
		updateChildFolders(originView, pageNumber);
	}

	public void attachFolderPage(FolderPageFragment page) {
		attachPage(page);
	}

	public void selectFolder(int position) {
		 for (PagedFileFragment page : pages.values()) {
			for (FMElementView elementView : page.getItems()) {
	 			if (elementView instanceof FMFolderView) {
	 				if (position == elementView.getFMFilesystemElement().getPosition())
						((FMFolderView)elementView).showOpen();
	 				else 
	 					((FMFolderView)elementView).showClosed();
	 			}
	 		}
		 }
	}
	
	/**
	 * A null page is ignored. The loop stops at the first match, so folder views after it keep
	 * their current state.
	 */
	public void highlightFolder(int rootId, int pageNumber) {
		PagedFileFragment page = getPage(pageNumber);
		if (page != null)
		for (FMElementView elementView : page.getItems()) {
 			if (elementView instanceof FMFolderView) {
 				if (rootId == elementView.getFMFilesystemElement().getPosition()) {
					((FMFolderView)elementView).showOpen();
					return;
 				}
 				((FMFolderView)elementView).showClosed();
 			}
 		}
	}

	/**
	 * removedCount holds the drop in folder count only while removePage runs.
	 */
	public void updateItems(int firstFolderPosition) {
		// Taken before the delete so that removedCount is the number of folders removed.
		int countBefore = FileSystem.getInstance().getFolders().size();
		FileSystem.getInstance().deleteFolders(items);
		PagedFileFragment page = getPage(firstFolderPosition);
		if (page.removeElements(items)) {
			removedCount = countBefore - FileSystem.getInstance().getFolders().size();
			removePage(page.getPageNumber());
			removedCount = 0;
		}
		// This must run before clearItems, which empties the list it matches pages against.
		removeMatchingPages(page, items);
		clearItems();
	}

	

	/**
	 * The extra slot is the help icon. With 4 columns, 7 folders give ceil(8 / 4) = 2 pages and 8
	 * folders give 3. No folders gives 1 page.
	 */
	public int calculatePageCount(int columns, int rows) {
		 
		// rows does not enter the result; only the folder count and columns do.
		return  FileSystem.getInstance().getFolders().isEmpty() ? 1 : 
			(int)Math.ceil(((FileSystem.getInstance().getFolders().size() + 1) / (double) columns));
	}
	
	@Override
	public int getCount() {
		// The count is recomputed from FileSystem on every call.
		return calculatePageCount(columnCount, rowCount);
	}
}
