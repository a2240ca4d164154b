/*
 * Abstract fragment that shows one page of a grid of element views for a folder. The page is
 * backed by the subclass's element list (getElements) and a page index (getGridPageIndex), and the
 * views on the page are kept in items, in cell order. The insert, remove, reload, move and
 * relocate methods keep items, the grid FrameLayout and the element list in step while animating
 * views into their cells. Subclasses supply grid geometry, cell positions, view creation and a
 * trailing view for a page that is not full. pageManager links pages, so removal can pull views
 * back from the following page.
 */
package si.dormetro.filemanager.views;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import si.dormetro.filemanager.ViewIds;
import si.dormetro.filemanager.folders.BaseItem;
import si.dormetro.filemanager.folders.Cell;
import si.dormetro.filemanager.folders.GridLayout;
import si.dormetro.filemanager.folders.ItemKind;
import si.dormetro.filemanager.folders.PageType;

public abstract class PagedFileFragment extends Fragment {
    private static final String TAG = PagedFileFragment.class.getSimpleName();
    protected final int duration = 300;
    protected final int moveDuration = 250;
    /**
     * Views currently on this page; after a reload or move, each view's index here equals its
     * setPosition value.
     */
    protected List<FMElementView> items = Collections.synchronizedList(new ArrayList<FMElementView>());
    protected PageType viewMode;
    protected ViewCallback listener;
    /**
     * Folder id; -2 in file view routes to onHomeFolder, -1 to onSpecialFolder, and 0 counts as
     * unset when restoring saved state.
     */
    protected int activeFolder;
    protected float pageWidth;
    protected float pageHeight;
    protected float downX = -1;
    protected float downY = -1;
    protected ViewGroup container;
    protected int pageNumber;
    protected boolean editMode = false;
    private Handler handler;
    protected FMPagerAdapter pageManager;
    /**
     * Set by highlightElements after its first run so later calls do nothing; exitEditMode clears
     * it.
     */
    private boolean loaded = false;

    public PagedFileFragment() {
        super();
    }

    public void setActiveFolder(int activeFolder) {
        this.activeFolder = activeFolder;
    }

    public List<FMElementView> getItems() {
        return this.items;
    }

    public void setEditMode(boolean edit) {
        this.editMode = edit;
    }

    public abstract int getCellWidth();

    public abstract int getCellHeight();

    public abstract ViewGroup createContainer(LayoutInflater inflater, ViewGroup container);

    public abstract ViewGroup createPageContainer(FrameLayout grid);

    public abstract PageType getViewMode();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only the page number is restored here; the saved folder is read in onCreateView, and
        // only when no folder was assigned.
        if (savedInstanceState != null) {
            pageNumber = savedInstanceState.getInt("mPageNumber");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read back in onCreate and onCreateView.
        outState.putInt("mActiveFolder", activeFolder);
        outState.putInt("mPageNumber", pageNumber);
    }

    public View createSearchView() {
        return null;
    }

    public ViewCallback getListener() {
        return listener;
    }

    public void setListener(ViewCallback listener) {
        this.listener = listener;
    }

    public void setInEditMode(boolean edit) {
        setEditMode(edit);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The pager adapter's group id takes precedence over any folder set through
        // setActiveFolder.
        if (pageManager != null) {
            activeFolder = pageManager.getGroupId();
        }
        FrameLayout grid;

        handler = new Handler();
        this.container = createContainer(inflater, container);

        // The home-folder case returns before the saved-state restore and the grid setup. viewMode
        // is still set so that reloadElementsInPlace does not bail out on a null mode.
        if (this.getViewMode() == PageType.FILE_VIEW && activeFolder == -2) {
            onHomeFolder();
            viewMode = getViewMode();
            return this.container;
        } else {
            if (activeFolder == 0 && savedInstanceState != null) {
                activeFolder = savedInstanceState.getInt("mActiveFolder");
            }
        }

        // Search pages return createSearchView, which is null by default, and leave viewMode
        // unset, so reloadElementsInPlace returns false for them.
        if (this.getViewMode() == PageType.SEARCH) {
            return createSearchView();
        }

        if (activeFolder == -1) {
            onSpecialFolder();
            return this.container;
        }

        this.container.setOnClickListener(new EndEditModeClickListener(this));

        viewMode = getViewMode();
        grid = getGridLayout();

        // An empty element list only gets the page container; a non-empty one gets prepareGrid
        // before the posted task fills it.
        if (getElements().isEmpty()) {
            createPageContainer(grid);
        } else {
            prepareGrid(grid);
        }

        // Posting defers filling the page until the grid's queue runs the task, after this method
        // has returned the container.
        grid.post(new PageLoadRunnable(this, inflater, grid));

        return this.container;
    }

    public void forwardToMain(String current, String newName, FMElementView view, boolean b) {
        // Needs an attached activity, and the view found under ViewIds.main must be an FMMainView
        // or the cast throws; the rename itself is done by that main view.
        FMMainView mainView = (FMMainView)this.getActivity().getWindow().getDecorView().findViewById(ViewIds.main);
        mainView.startRename(view, this, b);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 2 with RESULT_OK is handled, forwarding the "activityResultText"
        // string extra to the subclass.
        switch (requestCode) {
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    onResultText(data.getStringExtra("activityResultText"));
                }
        }
    }

    protected abstract void onResultText(String string);

    public abstract void onElementPlaced(FMElementView view);

    public abstract FrameLayout getGridLayout();

    public abstract Cell getGridPosition(int currentCellPosition);

    public abstract FMElementView createElementView(LayoutInflater inflater);

    public abstract FMElementView createElementViewAt(LayoutInflater inflater, ViewGroup parent, int position, int width, int height, int end, int x, int y);

    public void insertItems(List<FMElementView> dropped, int x) {
        int counter = 0;

        for (FMElementView child : dropped) {
            // x is relative to this page, so each element goes in at an absolute index. Example:
            // 12 per page, page 1, x = 3 and two dropped views give indices 15 and 16, in drop
            // order.
            getElements().add(counter + x + getItemsPerPage() * getGridPageIndex(), child.getFMFilesystemElement());
            counter++;
        }
    }

    /**
     * Returns null for a null target; otherwise views whose element is the same object as a target
     * entry, in target order.
     */
    protected List<FMElementView> findViews(List<BaseItem> target) {
        List<FMElementView> result = null;
        if (target == null) return result;

        result = new ArrayList<FMElementView>();

        for (BaseItem elem : target) {
            for (FMElementView itemView : items) {
                if (elem == itemView.getFMFilesystemElement()) {
                    result.add(itemView);
                }
            }
        }

        return result;
    }

    public abstract int getColumns();

    public abstract int getRows();

    public abstract void onLayoutChanged(FrameLayout layout);

    public boolean removeElements(List<BaseItem> b) {
        return removeElementsAnimated(b, false, false, null, null);
    }

    /**
     * Takes the given elements out of getElements and drops their views (shrinking them unless
     * noShrink or suppressAnimation is set). It refills the page with elements that slid into
     * range, reusing the next page's views where possible, then animates the remaining views to
     * their new cells. Returns true when the page start lies at or beyond the list's end.
     */
    public boolean removeElementsAnimated(List<BaseItem> b, boolean noShrink, boolean suppressAnimation, PagedFileFragment subject, FMMainView main) {
        boolean filled = false;
        FrameLayout grid = getGridLayout();
        int delay = suppressAnimation ? 0 : moveDuration;
        final List<FMElementView> modifiables = findViews(b);

        if (modifiables != null) {
            int shiftPos = 0;

            for (FMElementView v : modifiables) {
                getElements().remove(v.getFMFilesystemElement());

                shiftPos = shiftPos == 0 ? (v.getPosition() + (getGridPageIndex() * getItemsPerPage())) : shiftPos;
            }
        }

        // prepareLayout runs after the element list has shrunk, so the indices below are computed
        // against the new list.
        prepareLayout(grid);

        if (modifiables != null) {
            for (final FMElementView v : modifiables) {
                // Any move still running is cancelled so it cannot reposition a view being
                // removed.
                v.animate().cancel();

                if (items.contains(v)) {
                    items.remove(v);

                    if (suppressAnimation) {
                        getGridLayout().removeView(v);
                    }

                    // With noShrink set and animation on, the view leaves items but stays in the
                    // grid; with suppressAnimation it was already removed above.
                    if (!noShrink && !suppressAnimation) {
                        grid.removeView(v);
                        v.animate().
                                scaleX(0).
                                scaleY(0).
                                setDuration(duration).
                                setStartDelay(0).
                                setListener(new ViewRemoveListener(this, grid, v)).
                                start();
                    }
                }
            }
        }

        int itemsPerPage = getItemsPerPage();
        int position = (getGridPageIndex() * itemsPerPage) > getElements().size() ? getElements().size() : getGridPageIndex() * itemsPerPage;
        int posEnd = (getGridPageIndex() * itemsPerPage) + itemsPerPage > getElements().size() ? getElements().size() : (getGridPageIndex() * itemsPerPage) + itemsPerPage;
        int itemsVisible = 0;

        // count the views that still show elements of the earlier pages
        List<BaseItem> moveAble = getElements().subList(0, position);
        // Counts views on this page whose element position matches an element of an earlier page,
        // skipping help icons and, under noShrink, the removed views. These views are animated off
        // the page further down.
        for (BaseItem item : moveAble) {
            for (FMElementView c : items) {
                if (noShrink) {
                    if (modifiables.contains(c)) {
                        continue;
                    }

                    if (!(c instanceof FMHelpIcon) && c.getFMFilesystemElement().getPosition() == item.getPosition()) {
                        itemsVisible++;
                    }
                } else {
                    if (!(c instanceof FMHelpIcon) && c.getFMFilesystemElement().getPosition() == item.getPosition()) {
                        itemsVisible++;
                    }
                }
            }
        }

        // desiredPosition is where the refill starts. Example: page 0, 12 per page, 20 elements
        // after removing 2: position 0, posEnd 12, 12 slots, 10 views held, 0 visible, so
        // desiredPosition = 12 - (12 - 10 + 0) = 10, and elements 10 and 11 get views.
        int amountSupposedVisible = posEnd - position;
        int itemsToFill = items.size();
        int desiredPosition = posEnd - (amountSupposedVisible - itemsToFill + itemsVisible);
        int addBuffer = desiredPosition - (getGridPageIndex() * itemsPerPage);

        LayoutInflater li = getActivity().getLayoutInflater();

        if (desiredPosition < posEnd) {
            int width = getCellWidth();
            int height = getCellHeight();
            List<BaseItem> sublist = getElements().subList(desiredPosition, posEnd);
            PagedFileFragment nextPage = pageManager.getPageAfter(pageNumber);
            for (BaseItem elem : sublist) {
                FMElementView v = null;

                // A view is taken from the next page only when elements continue past this page
                // and such a page exists; otherwise a fresh view is built.
                if (!(posEnd < getElements().size()) || nextPage == null) {
                } else {
                    v = nextPage.findViewFor(elem);
                    nextPage.getGridLayout().removeView(v);
                }

                if (v == null) {
                    v = createElementView(li).createChild(elem, 0, activeFolder);
                    v.resize(height, width);
                    v.setupListeners();
                    v.setColorTag(elem.getColor());
                }

                onElementPlaced(v);

                grid.addView(v);
                v.setPosition(0);
                Cell a = getGridPosition(0);
                // New views start one grid offset of cells right of cell 0, with position -1, and
                // are moved into place by the animation loop below.
                v.place(getCellHeight(), getCellWidth(), a.getX() + (getCellWidth() * getGridOffset()), a.getY(), -1);
                items.add(v);
            }
        }

        // A page with fewer slots than a full page gets a trailing view, requested with index -2
        // and end posEnd.
        if (amountSupposedVisible < getItemsPerPage()) {
            Cell newest = getGridPosition(0);
            final FMElementView newer = createElementViewAt(li, grid, -2, getCellWidth(), getCellHeight(), posEnd, newest.getX(), newest.getY());

            if (newer != null) {
                newer.place(getCellHeight(), getCellWidth(), newest.getX() + (getCellWidth() * getGridOffset()), newest.getY(), -1);
                onElementPlaced(newer);
            }
        } else {
            updateScrollState();
        }

        // Starting at -itemsVisible numbers the earlier-page views negative, so they are removed
        // and animated out, while the rest are renumbered from 0.
        int counter = -itemsVisible;

        for (final FMElementView c : new ArrayList<FMElementView>(items)) {
            int startDelay = suppressAnimation ? 0 : duration;

            if (counter < 0) {
                items.remove(c);
                // Java's % keeps the sign, so x lands left of the grid. Example: 4 columns, 12 per
                // page, counter -1 gives x = -width and y = (11 / 4) = row 2.
                c.animate().setStartDelay(startDelay).setDuration(moveDuration).
                        x(((counter % getColumns()) * (c.getLayoutParams().width)))
                        .y(((int) Math.floor((itemsPerPage + counter) / getColumns()) * (c.getLayoutParams().height))).
                        setListener(new ViewRemoveListener(this, grid, c)).start();
            } else {

                // Only views whose position changed move; their target cell comes from the
                // GridLayout singleton, by file or folder kind.
                if (c.getPosition() != counter) {
                    c.setPosition(counter);
                    Cell newest = c instanceof FMFileView ? GridLayout.getInstance().getCell(counter, ItemKind.FILE) : GridLayout.getInstance().getCell(counter, ItemKind.FOLDER);
                    c.animate().setStartDelay(delay).setDuration(moveDuration).
                            x(newest.getX()).y(newest.getY())
                            .setListener(new MoveEndListener(this))
                            .start();
                }

            }

            counter++;
        }

        if (suppressAnimation) {
            for (final FMElementView c : modifiables) {
            }
        }

        // position was clamped to the list size, so this is true exactly when no elements fall on
        // this page.
        filled = position >= getElements().size();
        return filled;
    }

    public abstract int getItemsPerPage();

    /**
     * Matches by element position rather than identity, ignores help icons and returns the first
     * match or null.
     */
    public FMElementView findViewFor(BaseItem elem) {
        FrameLayout grid = getGridLayout();

        for (FMElementView itemView : items) {
            if (!(itemView instanceof FMHelpIcon) && itemView.getFMFilesystemElement().getPosition() == elem.getPosition()) {
                return itemView;
            }
        }

        return null;
    }

    public FMElementView addElements(List<BaseItem> b) {
        return addElementsWithCallback(b, null);
    }

    public FMElementView addElementsWithCallback(List<BaseItem> b, Runnable op) {
        return insertElementsWithCallback(b, 0, op);
    }

    public FMElementView insertElements(List<BaseItem> b, int position) {
        return insertElementsWithCallback(b, position, null);
    }

    /**
     * position is a cell index on this page. Views from position onward are pushed b.size() cells
     * later, and the new views grow in at the freed cells. The last view created is returned, or
     * null when b is empty.
     */
    public FMElementView insertElementsWithCallback(List<BaseItem> b, int position, Runnable op) {
        FrameLayout grid = getGridLayout();
        prepareGrid(grid);
        final int countPerPage = getColumns() * getRows();
        List<FMElementView> toPush = new ArrayList<FMElementView>();

        // set up our preexisting elements

        if (position < items.size()) {
            toPush = items.subList(position, items.size());
        }

        int pushed = position + b.size();

        // start animating everything existing at the position out of the way
        for (FMElementView view : toPush) {
            // A view pushed past the page is flagged for removal in its end listener. The x term
            // adds whole pages of columns for overflow. Example: 3 columns, 2 rows, pushed 7: x =
            // (7 % 3)w + (7 / 6)·3w = 4w, y = 7 / 3 - (7 / 6)·(7 / 3) = 0, so row 0 of the next
            // page.
            final boolean removal = pushed >= countPerPage;
            view.setPosition(pushed);
            view.animate()
                    .setDuration(moveDuration).setStartDelay(0)
                    .x((((pushed) % getColumns()) * (view.getLayoutParams().width))
                            + (((int) Math.floor((pushed) / countPerPage) * getColumns()) * (view.getLayoutParams().width)))
                .y(((int) Math.floor((pushed) / getColumns() - Math.floor((pushed) / countPerPage) * Math.floor((pushed) / getColumns()))) * view.getLayoutParams().height)
                    .setListener(new RemoveAndRunListener(this, removal, grid, view, op))
                .start();

            pushed++;
        }

        // calculate our new insertion layout work
        int width = getCellWidth();
        int height = getCellHeight();
        FMElementView lastInserted = null;

        LayoutInflater inflater = getActivity().getLayoutInflater();
        for (BaseItem elem : b) {
            // create the view
            lastInserted = createElementView(inflater);
            lastInserted.createChild(elem, position, activeFolder);
            lastInserted.setupListeners();
            lastInserted.setColorTag(elem.getColor());
            grid.addView(lastInserted);
            // New views start at scale 0 and grow after a moveDuration delay, once the pushed
            // views have moved aside.
            lastInserted.setScaleX(0);
            lastInserted.setScaleY(0);
            // calculate pos
            lastInserted.setPosition(position);
            Cell a = getGridPosition(position);
            lastInserted.place(height, width, a.getX(), a.getY(), position);
            lastInserted.resize(height, width);
            onElementPlaced(lastInserted);
            lastInserted.animate().scaleX(1).scaleY(1)
                    .setStartDelay(moveDuration)
                    .setListener(new RunnableEndListener(this, op))
                    .start();
            items.add(position, lastInserted);
            position++;
        }

        // The scroll state is refreshed only when the page now holds more views than fit.
        if (items.size() > getItemsPerPage()) {
            updateScrollState();
        }

        return lastInserted;
    }

    public abstract void updateScrollState();

    public boolean reloadElements(List<BaseItem> b) {
        return reloadElementsInPlace(b, false, false);
    }

    /**
     * Rebuilds the page from its slice of the element list, reusing views whose element position
     * matches and creating the rest. It returns true when this page lies past the list's end, or
     * the list is empty and this is not the first page. Otherwise it returns false after the
     * rebuild, and it also returns false for search, help or unset modes.
     */
    public boolean reloadElementsInPlace(List<BaseItem> b, boolean suppressAnimations, boolean addLayout) {
        if (viewMode == PageType.SEARCH || viewMode == null || viewMode == PageType.HELP) return false;

        List<FMElementView> modifiables = findViews(b);

        FrameLayout grid = getGridLayout();
        onLayoutChanged(grid);

        int itemsPerPage = getItemsPerPage();

        if (getViewMode() == PageType.FILE_VIEW && activeFolder == -2) {
            for (FMElementView child : items) {
                grid.removeView(child);
            }

            items.clear();
            onHomeFolder();
            // For the home folder, the result is true only from page index 2 on, because the index
            // times itemsPerPage must exceed itemsPerPage.
            return (getGridPageIndex() * itemsPerPage) > itemsPerPage;
        }

        // Here left holds the clamped start index and position the clamped end.
        int left = (getGridPageIndex() * itemsPerPage) > getElements().size() ? getElements().size() : getGridPageIndex() * itemsPerPage;
        int position = (getGridPageIndex() * itemsPerPage) + itemsPerPage > getElements().size() ? getElements().size() : (getGridPageIndex() * itemsPerPage) + itemsPerPage;

        if (left >= getElements().size() && getElements().size() > 0) {
            return true;
        } else if (getElements().size() == 0 && getGridPageIndex() > 0) {
            return true;
        }

        List<BaseItem> moveAble = getElements().subList(left, position);

        // Views for the given elements are always dropped, so those elements get freshly built
        // views below.
        if (modifiables != null) {
            for (final FMElementView v : modifiables) {
                items.remove(v);
                grid.removeView(v);
            }
        }

        if (addLayout) {
            for (FMElementView child : items) {
                grid.removeView(child);
            }

            items.clear();
        }

        // Views whose element is not in the slice are collected first and removed afterwards, so
        // items is not changed while it is being iterated.
        List<FMElementView> deprecated = new ArrayList<FMElementView>();

        for (FMElementView child : items) {
            if (moveAble.contains(child.getFMFilesystemElement())) {
                continue;
            }
            deprecated.add(child);
        }

        for (FMElementView depreciate : deprecated) {
            items.remove(depreciate);
            grid.removeView(depreciate);
        }

        LayoutInflater inflater = getActivity().getLayoutInflater();

        int pos = 0;
        for (BaseItem elem : moveAble) {

            Cell root = getGridPosition(pos);
            boolean createNewParent = true;
            for (FMElementView child : items) {
                // A reused view snaps straight to its cell without animation and takes the slot
                // index as its position.
                if (child.getFMFilesystemElement().getPosition() == elem.getPosition()) {
                    createNewParent = false;
                    child.setPosition(pos);
                    child.setX(root.getX());
                    child.setY(root.getY());

                    if (editMode) {
                        child.startRotation();
                    }
                }
            }

            if (createNewParent) {
                FMElementView child = createElementView(inflater);
                child.createChild(elem, pos, activeFolder);
                child.setupListeners();
                child.setColorTag(elem.getColor());
                grid.addView(child);

                Cell a = root;

                child.place(getCellHeight(), getCellWidth(), a.getX(), a.getY(), pos);
                child.resize(getCellHeight(), getCellWidth());
                child.setPosition(pos);

                onElementPlaced(child);
                if (child instanceof FMFileView) {
                    FMFileView f = (FMFileView)child;
                    // Only newly created file views load a preview; reused ones keep theirs.
                    f.loadPreview();
                }

                if (editMode) {
                    child.startRotation();
                }

                items.add(pos, child);
            }
            pos++;
        }

        // pos is now the slice size; a short page asks for a trailing view at the next free cell.
        if (pos < getItemsPerPage()) {
            final Cell newest = getGridPosition(pos);
            final FMElementView newer = createElementViewAt(inflater, grid, pos, getCellWidth(), getCellHeight(), position, newest.getX(), newest.getY());

            if (newer != null) {
                newer.place(getCellHeight(), getCellWidth(), newest.getX(), newest.getY(), pos);
                onElementPlaced(newer);
            }
        } else {
            updateScrollState();
        }

        return false;
    }

    public abstract int getGridOffset();

    public abstract int getGridPageIndex();

    /**
     * Moves v to index position in items and animates every view to the cell for its new index. It
     * uses the same page-offset formula as insertElementsWithCallback, with columns times rows per
     * page.
     */
    public void moveElement(FMElementView v, int position) {
        items.remove(v);
        items.add(position, v);
        final int countPerPage = getColumns() * getRows();

        int pushPos = 0;
        for (FMElementView view : items) {
            view.setPosition(pushPos);
            view.clearAnimation();
            view.animate().cancel();
            float newX = (((pushPos) % getColumns()) * (view.getLayoutParams().width))
                    + (((int) Math.floor((pushPos) / countPerPage) * getColumns()) * (view.getLayoutParams().width));
            float newY = ((int) Math.floor((pushPos) / getColumns()
                    - Math.floor((pushPos) / countPerPage) * Math.floor((pushPos) / getColumns()))) * (view.getLayoutParams().height);
            view.animate().setStartDelay(0).x(newX)
                    .y(newY).setDuration(moveDuration)
                    .start();
            pushPos++;
        }
    }

    /**
     * A position beyond the list appends v at the end. Only views whose index changed are
     * animated; those at or past itemsPerPage are flagged for removal in RemoveFromListListener.
     */
    public void relocateElement(FMElementView v, int position) {

        items.remove(v);
        if (position > items.size()) {
            items.add(items.size(), v);
        } else {
            items.add(position, v);
        }
        final List<BaseItem> finalList = new ArrayList<BaseItem>();
        finalList.add(v.getFMFilesystemElement());

        final int itemsPerPage = getItemsPerPage();
        final int absolutePosition = (getGridPageIndex() * itemsPerPage) + position;
        FrameLayout grid = getGridLayout();

        int pushPos = 0;
        for (FMElementView view : items) {
            final boolean removal = pushPos >= getItemsPerPage();
            if (pushPos != view.getPosition()) {
                view.setPosition(pushPos);
                view.animate().cancel();
                float newX = (((pushPos) % getColumns()) * (view.getLayoutParams().width))
                + (((int) Math.floor((pushPos) / itemsPerPage) * getColumns()) * (view.getLayoutParams().width));
                float newY = (int) Math.floor((pushPos) / getColumns()
                     - Math.floor((pushPos) / itemsPerPage) * Math.floor((pushPos) / getColumns())) * (view.getLayoutParams().height);

                view.animate().setDuration(moveDuration).setStartDelay(0).x(newX).y(newY).setListener(new RemoveFromListListener(this, removal, grid, view)).start();
            }
            pushPos++;
        }
    }

    public abstract void prepareLayout(FrameLayout g);

    public void onItemsInserted(List<FMElementView> mInserted, int pushPos) {

    }

    public abstract List<BaseItem> getElements();

    public void enterEditMode() {
        if (items.size() > 0) {
            for (FMElementView view : items) {
                view.startRotation();
            }
        }
        editMode = true;
    }

    public void exitEditMode() {
        editMode = false;

        if (items.size() > 0) {
            for (FMElementView view : items) {
                view.stopRotation();
            }
        }
        // Clearing loaded lets the next highlightElements call mark views again.
        loaded = false;
    }

    public void onSpecialFolder() {

    }

    public void onHomeFolder() {

    }

    public void setPageController(FMPagerAdapter mPageController) {
        this.pageManager = mPageController;
    }

    /**
     * Marks each view whose element position matches an entry in list as selectable, skipping help
     * icons. It runs only once until exitEditMode.
     */
    public void highlightElements(List<? extends BaseItem> list) {
        if (!loaded) {
            for (BaseItem triple : list) {
                for (FMElementView child : items) {
                    if (!(child instanceof FMHelpIcon) && child.getFMFilesystemElement().getPosition() == triple.getPosition()) {
                        child.canSelect();
                    }
                }
            }
            loaded = true;
        }
    }

    public abstract void prepareGrid(FrameLayout mGrid);

    public int getPageNumber() {
        return pageNumber;
    }

}
