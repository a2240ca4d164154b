/*
 * Tracks the page fragments a ViewPager currently holds, keyed by page number, and answers lookups
 * over them. Pages enter through addPage, which gives a page a listener from the subclass's
 * createPageListener only if it has none and makes this adapter its page controller. They leave
 * when the pager destroys them, or when a reload through updatePage marks them. findItem and
 * collectItems search the element views of held pages, and getItemPosition reports a held page by
 * its own page number. Subclasses supply createPageListener, setOwner and the fragments themselves
 * through getItem.
 */
package si.dormetro.filemanager.views;

import android.app.Fragment;
import android.app.FragmentManager;
import android.support.v13.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import si.dormetro.filemanager.folders.BaseItem;

/**
 * Associates a viewpager in fragment manager to its views
 */
public abstract class FMPagerAdapter extends FragmentPagerAdapter {

    private static final String TAG = FMPagerAdapter.class.getSimpleName();

    protected int removedCount = 0;
    protected int columnCount = 1;
    protected int rowCount = 1;
    protected int draggedItemCount = 0;
    protected int groupId;
    protected boolean dirty;
    /**
     * Keyed by the page number each page reported when added; a later page with the same number
     * replaces the earlier one, and getPage returns null for numbers not held.
     */
    protected HashMap<Integer, PagedFileFragment> pages;
    protected PagerListener listener;
    protected List<BaseItem> items = new ArrayList<BaseItem>();
    protected int count;
    ViewPager pager;

    public FMPagerAdapter(FragmentManager fragmentManager, int groupId) {
        super(fragmentManager);
        this.groupId = groupId;
        pages = new HashMap<Integer, PagedFileFragment>();
    }

    public abstract ViewCallback createPageListener();

    public abstract void setOwner(PagedFileFragment owner);


    public void setColumnCount(int columns) {
        this.columnCount = columns;
    }

    public void setRowCount(int rows) {
        this.rowCount = rows;
    }

    public int getColumnCount() {
        return columnCount;
    }

    public int getRowCount() {
        return rowCount;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setItems(List<BaseItem> items) {
        this.items = items;
    }

    public void setPager(ViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The base class detaches the fragment first; dropping the map entry afterwards keeps
        // findItem, getPage and collectItems from reaching a page the pager no longer holds.
        super.destroyItem(container, position, object);
        pages.remove(position);
        removePage(position);
    }

    /**
     * Searches only the given page; returns null when the page is not held or no view there has
     * that position.
     */
    public FMElementView findItem(int elementId, int pageUsed) {
        // getPage gives null both for an empty map and for a page number with no entry.
        if (getPage(pageUsed) == null)
            return null;
        // find item in current page
        Iterator<FMElementView> iterator = getPage(pageUsed).getItems().iterator();
        while (iterator.hasNext()) {
            FMElementView view = iterator.next();
            // Compares the view's own position, not its index in the page's list; the first match
            // is returned.
            if (view.getPosition() == elementId) {
                return view;
            }
        }
        return null;
    }

    /**
     * @param object specified page object
     * @return returns item rank (page number) in the pager
     */
    @Override
    public int getItemPosition(Object object) {
        PagedFileFragment pageFragment = (PagedFileFragment) object;
        boolean pageFound = false;
        for (PagedFileFragment fragment : pages.values()) {
            // Identity comparison, so only the very fragment object stored in the map counts as
            // held.
            if (fragment == pageFragment) {
                pageFound = true;
            }
        }
        // POSITION_NONE makes the ViewPager drop the fragment on its next notifyDataSetChanged; a
        // held page instead reports its page number as its position.
        if (!pageFound) {
            return POSITION_NONE;
        } else if (pageFragment != null) {
            return pageFragment.getPageNumber();
        } else {
            return POSITION_NONE;
        }
    }

    /**
     * The fragment of page position, made by getItem when the pager has not asked for it yet.
     */
    public Fragment getFragmentAt(int position) {
        return getItem(position);
    }

    public PagedFileFragment getPageFragment(int index) {
        return getPage(index);
    }

    public PagedFileFragment findPage(int index) {
        return getPage(index);
    }

    /**
     * A page recreated by the FragmentManager is taken back as this adapter's page.
     */
    public void attachPage(PagedFileFragment page) {
        addPage(page);
    }

    public HashMap<Integer, PagedFileFragment> getPages() {
        return pages;
    }

    public PagedFileFragment getPage(int index) {
        return pages.size() > 0 ? pages.get((index)) : null;
    }

    public PagedFileFragment getPageAfter(int lastPageIndex) {
        // The lookup key is lastPageIndex + 1 and is tried only when more pages are held than
        // lastPageIndex; with pages 0 and 1 held, lastPageIndex 0 gives page 1 while lastPageIndex
        // 2 gives null without a lookup.
        return pages.size() > lastPageIndex ? pages.get((lastPageIndex + 1)) : null;
    }

    public List<FMElementView> collectItems(List<BaseItem> changedItems) {
        // A null argument yields null rather than an empty list.
        if (changedItems == null) {
            return null;
        }
        List<FMElementView> list = new ArrayList<FMElementView>();
        for (PagedFileFragment page : pages.values()) {
            for (BaseItem item : changedItems) {
                for (FMElementView itemView : page.getItems()) {
                    // Matches by object identity with the item each view shows; results run page
                    // by page in map order, and an item listed twice adds its view twice.
                    if (item == itemView.getFMFilesystemElement()) {
                        list.add(itemView);
                    }
                }
            }
        }
        return list;
    }

    public void addPage(PagedFileFragment page) {
        pages.put(page.getPageNumber(), page);
        // A page that already has a listener keeps it.
        if (page.getListener() == null) {
            page.setListener(createPageListener());
        }
        page.setPageController(this);
    }

    public void removeMatchingPages(PagedFileFragment original, List<BaseItem> items) {
        assert (original != null);
        List<Integer> pagesToDelete = new ArrayList<Integer>();
        for (PagedFileFragment page : pages.values()) {
            // reloadElements runs on every held page other than original; pages whose call returns
            // true are only noted here, because removing from the map while iterating its values
            // would throw ConcurrentModificationException.
            if (page != null && page != original && page.reloadElements(items)) {
                pagesToDelete.add(page.getPageNumber());
            }
        }
        for (Integer pageNumber : pagesToDelete) {
            // Page 0 stays in the map even when its reload returned true.
            if (pageNumber != 0) {
                pages.remove(pageNumber);
            }
        }
    }

    public List<BaseItem> getItems() {
        return items;
    }

    /**
     * The selected items: the selection callbacks keep items in step with the selected views.
     */
    public List<BaseItem> getSelectedItems() {
        return items;
    }

    /**
     * After page was changed, reloads the other cached pages with items and drops those left empty.
     */
    public void updatePage(PagedFileFragment page, List<BaseItem> items) {
        removeMatchingPages(page, items);
    }

    public void removePage(Integer pageNumber) {
        pages.remove(pageNumber);
    }

    public void clearItems() {
        // Empties the list object in place, so a list handed in through setItems is emptied for
        // its other holders too; a null list is left as is.
        if (items != null) {
            items.clear();
        }
    }

    public void setListener(PagerListener listener) {
        this.listener = listener;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public int getGroupId() {
        return groupId;
    }

}
