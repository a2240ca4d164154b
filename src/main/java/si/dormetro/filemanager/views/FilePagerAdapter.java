/*
 * Runs a fragment pager over one group's files. The page count is the group's files plus dragged
 * items spread over grid cells, plus a search page at position 0 while hasHomePage is set. getItem
 * creates fragments lazily and caches them in pages by position, using help fragments when groupId
 * is -1. FilePagerCallback and addEntry fill the selection in items. The copy, delete and merge
 * methods first change FileSystem, then drop views from the page, remove pages, and finally clear
 * items. setOwner reloads the cached pages and evicts those whose reload reports true.
 */
package si.dormetro.filemanager.views;

import android.app.Fragment;
import android.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import si.dormetro.filemanager.folders.BaseItem;
import si.dormetro.filemanager.folders.FileSystem;

public class FilePagerAdapter extends FMPagerAdapter {
	private static final String TAG = FilePagerAdapter.class.getSimpleName();
    
    /**
     * When true, position 0 is a SearchFragment and one page is added to every count.
     */
    private boolean hasHomePage = true;

	/**
	 * Besides returning the count, this stores it in count and tells the listener only when it
	 * differs from the stored value.
	 */
	public int calculatePageCount(int columns, int rows) {
		int offset = hasHomePage ? 1 : 0;
		// These groups never query FileSystem and always get offset + 1 pages: 2 with the home
		// page, 1 without.
		if (groupId == 0 || groupId == -1 || groupId == -2) {
			if (count != offset + 1) {
				count = offset + 1;
				if (listener != null)
					listener.onPageCountChanged(offset + 1);
			}
			// The pre-increment returns offset + 1, matching what was stored in count.
			return ++offset;
		} else if (!FileSystem.getInstance().getFiles(groupId).isEmpty()) {
			// With a home page, 10 files, draggedItemCount 0, 3 columns and 2 rows: 1 + ceil(10
			// / 6) = 3 pages.
			offset +=
					(int) Math.ceil((double) (FileSystem.getInstance().getFiles(groupId).size() + draggedItemCount)
	                / (double) (columns * rows));
			// The listener only hears about an actual change, so repeated getCount calls stay
			// silent.
			if (offset != count) {
				count = offset;
				if (listener != null)
					listener.onPageCountChanged(count);
			}
			return count;
		} else {
			if (count != offset + 1) {
				count = offset + 1;
				if (listener != null)
					listener.onPageCountChanged(++offset);
			}
			return count;
		}
	}

	public FilePagerAdapter(FragmentManager fm, int folderId) {
		super(fm, folderId);
		fragmentManager = fm;
	}

	
	/**
	 * Used only to commit the removal of cached page fragments in showHelpPages and setFolderId.
	 */
	private FragmentManager fragmentManager;
	
	@Override
	public int getCount() {
		// The count is recomputed on every call, so a call here can fire onPageCountChanged.
		return calculatePageCount(columnCount, rowCount);
	}

	/**
	 * Lets every file view on each cached page be selected, then replaces items with a new list
	 * holding all of the group's files.
	 */
	public void reloadFolder(int groupId) {
		for (PagedFileFragment page : pages.values())
			for (FMElementView view : page.getItems())
				if (view instanceof FMFileView) 
					view.canSelect();
		items = new ArrayList<>(FileSystem.getInstance().getFiles(groupId));
	}
	
   @Override
   public ViewCallback createPageListener() {
		// A fresh callback is made per call; getItem installs one on each new file page.
		return new FilePagerCallback(this); 
   }

	/**
	 * Copies files from the current group to groupId. When a page loses elements, removedCount holds
	 * the count before the copy minus the count after (for example 12 - 9 = 3), but only while
	 * removePage runs. It is reset to 0 afterwards.
	 */
	public void updateFileList(List<BaseItem> files, int groupId, int pagePosition) {
		// Taken before the copy so that removedCount can be derived as the drop in this group's
		// count.
		int countBefore = FileSystem.getInstance().countFiles(this.groupId);
		FileSystem.getInstance().copyFiles(this.groupId, groupId, files);
		PagedFileFragment page = getPage(pagePosition);
		// removePage runs only when removeElements returns true.
		if (page.removeElements(files)) {
			removedCount = countBefore - FileSystem.getInstance().countFiles(this.groupId);
			removePage(page.getPageNumber());
			removedCount = 0;
		}
		// Every page except the last is reloaded in place, fetched again by its number in case
		// removePage changed what sits there.
		if (page.getPageNumber() < getCount() - 1) {
			page = getPage(page.getPageNumber());
			if (page.reloadElementsInPlace(null, false, true)) {
				removedCount = countBefore - FileSystem.getInstance().countFiles(this.groupId);
				removePage(page.getPageNumber());
				removedCount = 0;
			}
		}
		// The selection is cleared before notifyDataSetChanged so the pager re-reads getCount
		// against the updated group.
		clearItems();
		notifyDataSetChanged();
	}

	/**
	 * Deletes the selected items from the group. With a null newElement, all of them are removed
	 * from the page; otherwise only newElement's item is. removedCount follows the same temporary
	 * rule as in updateFileList.
	 */
	public void replaceElement(int pageNumber, FMElementView newElement) {
		int countBefore = FileSystem.getInstance().countFiles(this.groupId);
		// The whole selection is deleted from the group even when only newElement's view is taken
		// off the page.
		FileSystem.getInstance().deleteFiles(this.groupId, items);
		PagedFileFragment page = getPage(pageNumber);
		boolean moved = false; 
		if (newElement == null) {
			moved = page.removeElements(items);
		} else {
			List<BaseItem> list = new ArrayList<BaseItem>();
			list.add(newElement.getFMFilesystemElement());
			moved = page.removeElements(list);
		}
		if (moved) {
			removedCount = countBefore - FileSystem.getInstance().countFiles(this.groupId);
			removePage(page.getPageNumber());
			removedCount = 0;
		}
		// This must run before clearItems, which empties the list it matches pages against.
		removeMatchingPages(page, items);
		clearItems();
	}

	public void refreshPage(int pagePosition) {
		// A null element makes replaceElement remove every selected item from the page.
		replaceElement(pagePosition, null);
	}

	/**
	 * Deletes the selected files, shown on page pagePosition.
	 */
	public void deleteSelected(int pagePosition) {
		refreshPage(pagePosition);
	}

	/**
	 * After a merge: the first file stays, the other merged files are deleted.
	 */
	public void finishMerge(List<BaseItem> files, int pagePosition) {
		relocateElement(files, pagePosition);
	}

	/**
	 * Adds the entry's file to the selection once.
	 */
	public void addEntry(int pagePosition, FMElementView entry) {
		if (!items.contains(entry.getFMFilesystemElement()))
			items.add(entry.getFMFilesystemElement());
	}

	public void attachFilePage(FilePageFragment page) {
		attachPage(page);
	}

	public void clearPages() {
		showHelpPages();
	}

	public void setFolder(int folderId) {
		switchFolder(folderId);
	}

	/**
	 * Requires a non-empty files list whose first view comes back from collectItems. The caller's
	 * list is changed: its first entry is dropped, so only the remaining files are removed and
	 * deleted.
	 */
	public void relocateElement(List<BaseItem> files, int pagePosition) {
		PagedFileFragment page = getPage(pagePosition);
		List<FMElementView> views = collectItems(files);
		// The first merged view is inserted at its own position, so it stays where it was.
		page.onItemsInserted(views, views.get(0).getPosition());
		views.remove(0);
		files.remove(0);
		page.removeElements(files);
		FileSystem.getInstance().deleteFiles(groupId, files);
		removeMatchingPages(page, items);
		clearItems();
		if (listener  != null)
			listener.onMergeFinished();
	}

	// Drops all pages and switches to the help pages (group -1).
	public void showHelpPages() {
		// Each cached fragment is removed in its own committed transaction before the cache is
		// emptied.
		for (PagedFileFragment page : pages.values()) 
			fragmentManager.beginTransaction().remove(page).commit();
		pages.clear();
		// Group -1 makes getItem build HelpFragments and makes calculatePageCount return a fixed
		// count.
		groupId = -1;
		notifyDataSetChanged();
	}

	/**
	 * Does the same as showHelpPages, but switches to the given group.
	 */
	public void setFolderId(int folderId) {
		for (PagedFileFragment page : pages.values()) 
			fragmentManager.beginTransaction().remove(page).commit();
		pages.clear();
		groupId = folderId;
		notifyDataSetChanged();
	}

	/**
	 * With an owner, every cached non-search page other than the owner is reloaded. With null,
	 * each non-search page first takes groupId as its active folder. Pages whose reload returns
	 * true are evicted from the cache.
	 */
	@Override
	public void setOwner(PagedFileFragment owner) {
		 List<Integer> update = new ArrayList<Integer>();
		for (PagedFileFragment page : pages.values()) {
			if (!(page instanceof SearchFragment)) {
			if (owner != null) {
				if (owner != page) {
					if (page.reloadElementsInPlace(null, false, true)) {
						update.add(page.getPageNumber());
					}
				}
			} else {
				page.setActiveFolder(groupId);
				if (page.reloadElementsInPlace(null, false, true)) {
					update.add(page.getPageNumber());
				}
			}
			}
			}
		 // Evictions happen after the loop so the cache is not changed while its values are being
		 // iterated.
		 for (Integer pageNumber : update) {
			 pages.remove(pageNumber);
		 }
	}

	public void removeAllPages() {
		setOwner(null);
	}

	/**
	 * groupId must be set first, because setOwner(null) hands it to each page.
	 */
	public void switchFolder(int folderId) {
		groupId = folderId;
		removeAllPages();
	}

	@Override
	public void setDirty(boolean clear) {
		super.setDirty(clear);
		// Only real groups (ids above 0) with a null or empty file list adjust their file pages:
		// clear hides hints, otherwise the layout is redone.
		if (groupId > 0 && (FileSystem.getInstance().getFiles(groupId) == null 		
				|| FileSystem.getInstance().getFiles(groupId).size() == 0)) {
			if (clear) {
				for (PagedFileFragment page : pages.values()) {
					if (page instanceof FilePageFragment) {
						((FilePageFragment) page).hideHints(page.getGridLayout());
					}
				}
			} else {
				for (PagedFileFragment page : pages.values()) {
					if (page instanceof FilePageFragment) {
						((FilePageFragment) page).onLayoutChanged(page.getGridLayout());
					}
				}
			}
		}
	}

	@Override
	public Fragment getItem(int position) {
		// A cached fragment at a position must match the branch's type, because it is cast. Cached
		// fragments are reused, so repeated calls for a position return the same instance.
		Fragment frag = null;
		if (groupId == -1){
			frag = (HelpFragment) pages.get(position);
			if(frag == null) {
				frag = HelpFragment.newInstance(position, groupId,"www.google.com");
				((HelpFragment)frag).setPageController(this);
				pages.put(position, (PagedFileFragment) frag);
			}
		}else if(position == 0 && hasHomePage){
			frag = (SearchFragment) pages.get(position);
			if (frag == null) {
				frag = SearchFragment.newInstance(position);
				pages.put(position, (PagedFileFragment) frag);
			}
		} else {
			frag = (FilePageFragment) pages.get(position);
			if (frag == null) {
				// The adapter's dirty flag is handed to each new file page.
				frag = FilePageFragment.newInstance(position, groupId, dirty);
				((FilePageFragment)frag).setPageController(this);
				((FilePageFragment)frag).setListener(createPageListener());
				pages.put(position, (PagedFileFragment) frag);
				}
		}
		return frag;
	}
}
