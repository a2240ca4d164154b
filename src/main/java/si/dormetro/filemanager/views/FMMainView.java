/*
 * Hosts the file and folder pagers and runs two edit-mode interactions over them: dragging an item
 * and renaming one. In edit mode, onInterceptTouchEvent records every touch in touchPoint and
 * starts a 150 ms long-press timer. setStartDrag then snapshots the cell under that point into a
 * floating dragImage and hides the original view. While the finger moves, moveToNextPage,
 * moveToPreviousPage, addDraggedToPage and insertDraggedIntoPage shift the dragged view between
 * pages. On release, dropDraggedItem either moves the item into the hovered folder or lets
 * completeDrag animate it home and store its new slot. The rename overlay opens with startRename
 * and closes with finishRename; both flows share draggedView, dragImage and dragBitmap, so the
 * adapters, pagers and activity must be set before either starts.
 */
package si.dormetro.filemanager.views;

import android.animation.Animator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import si.dormetro.filemanager.DrawableIds;
import si.dormetro.filemanager.FileManagerActivity;
import si.dormetro.filemanager.FileManagerSizeIds;
import si.dormetro.filemanager.TopBarFragment;
import si.dormetro.filemanager.ViewIds;
import si.dormetro.filemanager.folders.BaseItem;
import si.dormetro.filemanager.folders.Cell;
import si.dormetro.filemanager.folders.FileItem;
import si.dormetro.filemanager.folders.FileSystem;
import si.dormetro.filemanager.folders.FolderItem;
import si.dormetro.filemanager.folders.GridLayout;
import si.dormetro.filemanager.folders.ItemKind;
import si.dormetro.filemanager.folders.LabelColor;
import si.dormetro.filemanager.folders.LockType;
import si.dormetro.filemanager.folders.Preferences;

public class FMMainView extends RelativeLayout {

    static final String TAG = FMMainView.class.getSimpleName();
    /**
     * Read in the attribute constructor from the same attribute as fileCountVerticalLandscape;
     * keeps 1 when another constructor is used.
     */
    public int fileColumnCount = 1;
    private FileManagerActivity activity;
    protected PagerCallback callback;
    /**
     * When false and no rename is open, onInterceptTouchEvent lets every touch through to the
     * children.
     */
    private boolean editModeOn;

    public void setCallback(PagerCallback callback) {
        this.callback = callback;
    }
    /**
     * dragging is set by setStartDrag and cleared on a drop without an image or when edit mode
     * ends. renaming covers startRename to finishRename. pendingRemoval is raised by
     * addDraggedToPage and cleared by insertDraggedIntoPage or a drop.
     */
    boolean dragging, moving, renaming, pendingRemoval;
    private boolean pendingMove;
    int selectedPosition;
    /**
     * Last keyboard bottom handled by onKeyboardHeightChanged, so repeated reports of the same
     * height are ignored; finishRename resets it to 0.
     */
    private int lastOffset = 0;
    /**
     * touchOffsetX/Y keep the finger at the same grab point on the floating image. scaleTarget is
     * the scale finishRename animates dragImage to.
     */
    float dragStartX, dragStartY, touchOffsetX, touchOffsetY, scaleTarget;
    /**
     * Used as scaleTarget when a renamed folder's image flies back to its icon.
     */
    float folderScale;
    /**
     * Scale of the enlarged rename image, set by ShadowAnimationTask.
     */
    float targetScale;
    /**
     * Posts the lock and unlock runnables when a dragged view exists.
     */
    Handler mainHandler = new Handler();
    /**
     * Shared end listener for the return and shrink animations started on a drop.
     */
    Animator.AnimatorListener animatorListener = new MainViewAnimationListener(this);
    /**
     * While true, finishRename returns at once, and a keyboard that closes (bottom 0) does not end
     * the rename.
     */
    boolean lockActivity;
    ImageView dragImage;
    FMElementView draggedView;
    Bitmap dragBitmap;
    Canvas dragCanvas;
    FilePagerAdapter filePageAdapter;
    FolderPagerAdapter folderPageAdapter;
    ViewPager folderPager;
    FMPager filePager;
    /**
     * dragSource is the grid cell where the drag began; its kind picks the file or folder adapter,
     * and its x, y and index decide where the image returns. touchPoint is rebuilt from the
     * coordinates of every intercepted event.
     */
    Cell dragSource, touchPoint;
    private PagedFileFragment currentPage;
    Cell pressStartPoint, hoverTarget;
    /**
     * pressHandler and pressRunnable are both non-null only while a long press is pending;
     * cancelLongPress nulls both.
     */
    private Handler pressHandler;
    private Runnable pressRunnable;
    /**
     * Lock and unlock runnables queued by refreshDraggedFolder and lock while draggedView is null.
     */
    List<Runnable> pendingRunnables = new ArrayList<>();

    public boolean isRenaming() {
        return renaming;
    }

    public void setLockActivity(boolean lockActivity) {
        this.lockActivity = lockActivity;
    }

    public FMElementView getDraggedView() {
        return draggedView;
    }

    public void setFilePager(FMPager filePager) {
        this.filePager = filePager;
    }

    public void setFolderPager(ViewPager folderPager) {
        this.folderPager = folderPager;
    }

    public void setActivity(FileManagerActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns early when a timer is already pending, so a stream of move events does not keep
     * restarting the 150 ms countdown.
     */
    private void startLongPressTimer() {
        if (pressHandler != null && pressRunnable != null) {
            return;
        }
        // Remembers where the press began, since touchPoint keeps changing with later events.
        pressStartPoint = touchPoint;
        pressHandler = new Handler();
        pressRunnable = new StartDragRunnable(this);
        pressHandler.postDelayed(pressRunnable, 150);
    }

    @Override
    public void cancelLongPress() {
        super.cancelLongPress();
        // Removes the pending StartDragRunnable and nulls both fields, so the next press can start
        // a fresh timer.
        if (pressHandler != null && pressRunnable != null) {
            pressHandler.removeCallbacks(pressRunnable);
        }
        pressHandler = null;
        pressRunnable = null;
    }

    /**
     * Returning true hands the rest of the gesture to this view's own touch listener. During a
     * rename, only touches between the file grid's top and renameBottom are taken. Outside edit
     * mode nothing is taken. In edit mode, touches above the file grid pass through. Any touch
     * during a drag is taken, and ACTION_UP or ACTION_CANCEL drops the item. Other touches pass
     * while the long-press timer runs.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercept = true;
        // Updated on every event, so setStartDrag, which runs later from the timer, reads the
        // latest finger position.
        touchPoint = new Cell(0, (int) ev.getX(), (int) ev.getY(), null);
        if (renaming) {
            if (ev.getY() < GridLayout.getInstance().getFileTop() || ev.getY() > renameBottom){
                cancelLongPress();
                intercept = false;
            }
        } else if (!editModeOn) {
            intercept = false;
        } else {
            // The timer starts only when none is pending and Preferences.isEnabled() is false.
            if (pressHandler == null && !Preferences.getInstance().isEnabled())
                startLongPressTimer();
            if (ev.getY() < GridLayout.getInstance().getFileTop()) {
                cancelLongPress();
                intercept = false;
            } else {
                if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
                    cancelLongPress();
                    if (dragging) {
                        dropDraggedItem(ev);
                        // Returns straight away so the drop is not followed by the drag branch
                        // below.
                        return intercept;
                    }
                }
                if (dragging) {
                    cancelLongPress();
                } else {
                    intercept = false;
                }
            }
        }
        return intercept;

    }

    /**
     * Lower edge of the band intercepted during a rename; touches below it reach the children.
     */
    int renameBottom;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * Clears any hovered folder, then flies the image back to dragSource over 250 ms and stores
     * the new order. Cell y is offset by getFolderOffset for folders or getFileTop for files to
     * get a position in this view. A selected item returns at alpha 0.5, matching the dim it had
     * when lifted.
     */
    private void completeDrag(MotionEvent motionEvent) {
        refreshHoverFolder();
        int y = 0;
        if (dragSource != null) {
            if (dragSource.getKind() == ItemKind.FOLDER)
                y = dragSource.getY() + GridLayout.getInstance().getFolderOffset();
            else if (dragSource.getKind() == ItemKind.FILE)
                y = dragSource.getY() + GridLayout.getInstance().getFileTop();
            if (draggedView != null) {
                if(!draggedView.isSelected()) {
                    dragImage.animate().scaleY(1).scaleX(1).alpha(1).setStartDelay(0).setDuration(250).x(dragSource.getX()).y(y).setListener(animatorListener).start();
                } else {
                    dragImage.animate().scaleY(1).scaleX(1).alpha(0.5f).setStartDelay(0).setDuration(250).x(dragSource.getX()).y(y).setListener(animatorListener).start();
                }
                if (dragSource.getKind() == ItemKind.FILE) {
                    final PagedFileFragment page = filePageAdapter.getPage(filePager.getCurrentItem());
                    // A source slot past the page's items has nothing to reorder; the image still
                    // animates back.
                    if (dragSource == null || dragSource.getIndex() >= page.items.size()){
                        return;
                    }
                    List<BaseItem> target = new ArrayList<>();
                    target.add(draggedView.getFMFilesystemElement());
                    // The target index is absolute across pages: slot plus getGridPageIndex() times
                    // files per page, e.g. 3 + 2 × 12 = 27.
                    FileSystem.getInstance().copyFilesAsync(filePageAdapter.getGroupId(), draggedView.getPosition() + page.getGridPageIndex() * GridLayout.getInstance().getFileCount(), target);
                } else if (dragSource.getKind() == ItemKind.FOLDER) {
                    PagedFileFragment page = folderPageAdapter.getPage(folderPager.getCurrentItem());
                    int count = page.items.size();
                    // the help icon occupies the last slot of a folder page
                    if (((FolderPageFragment) page).getHelpIcon() != null)
                        count = page.items.size()-1;
                    if (dragSource == null || dragSource.getIndex() >= count){
                        return;
                    }
                    List<BaseItem> target = new ArrayList<>();
                    target.add(draggedView.getFMFilesystemElement());
                    // Folders are reordered by moving the folder from its stored position to the
                    // absolute slot, e.g. slot 1 on page index 2 with 8 folders per page gives 1 +
                    // 2 × 8 = 17.
                    FileSystem.getInstance().moveFilesAsync(draggedView.getFMFilesystemElement().getPosition(), draggedView.getPosition() + page.getGridPageIndex() * GridLayout.getInstance().getFolderCount(), target);
                }
            } else {
                // With no dragged view there is nothing to animate, so only the drag flag is
                // cleared.
                dragging = false;
            }
        }
    }

    /**
     * Ignored during a rename. The counters and pending flags are reset first because a drop ends
     * any page shuffling in progress.
     */
    private void dropDraggedItem(MotionEvent motionEvent) {
        if (renaming)
            return;
        filePageAdapter.draggedItemCount = 0;
        pendingMove = false;
        pendingRemoval = false;
        if (dragImage != null) {
            // A drop below the folder grid's top with a folder hovered is a move into that folder,
            // unless the slot is at or past the real folder count (help icon) or it is the folder
            // whose files are shown. In those cases the item goes back as a plain drag.
            if (motionEvent.getY() > GridLayout.getInstance().getFolderTop() && hoverTarget != null) {
                PagedFileFragment page = folderPageAdapter.getPage(folderPager.getCurrentItem());
                FMElementView targetView = folderPageAdapter.findItem(hoverTarget.getIndex(), folderPager.getCurrentItem());
                int count = page.items.size();
                if (((FolderPageFragment) page).getHelpIcon() != null)
                    count = page.items.size()-1;
                if (hoverTarget == null || hoverTarget.getIndex() >= count || targetView.getFMFilesystemElement().getPosition() == folderPageAdapter.getGroupId()) {
                    completeDrag(motionEvent);

                } else {
                    dragImage.animate().cancel();
                    // The image shrinks to nothing instead of returning, since the item leaves
                    // this grid.
                    dragImage.animate().scaleY(0).scaleX(0).alpha(0).setStartDelay(0).setDuration(250).setListener(animatorListener).start();

                    if (draggedView != null) {
                        filePageAdapter.setOwner(filePageAdapter.getPage(filePager.getCurrentItem()));
                        folderPageAdapter.listener.moveToFolder(draggedView, targetView.getFMFilesystemElement().getPosition());
                    }
                }
            } else
                completeDrag(motionEvent);
        } else
            dragging = false;
        // Forces the next setStartDrag to create a new bitmap instead of reusing this one.
        dragBitmap = null;
    }

    /**
     * Carries the drag onto the following page. The dragged element is removed from the current
     * page once, and the next page's first view is dropped so that page keeps its size. The pager
     * then scrolls with a 300 ms scroller, the dragged view is inserted at slot 0, and it is
     * relocated to the source slot. If the absolute index passes the last element, it goes to 0
     * instead, e.g. 5 + 12 × 1 = 17 > 14 for 15 elements gives 0.
     */
    private void moveToNextPage(final ItemKind type, final ViewPager pager, final FMPagerAdapter adapter) {
        scheduleDelayedSwitch();
        moving = true;
        pendingMove = false;
        PagedFileFragment page = adapter.getPage(pager.getCurrentItem());
        addDraggedToPage(page, adapter);
        page = adapter.getPage(pager.getCurrentItem() + 1);
        FMElementView evToRemove  = page.getItems().get(0);
        page.getItems().remove(0);
        page.getGridLayout().removeView(evToRemove);
        filePager.setMyScroller(300);
        pager.setCurrentItem(pager.getCurrentItem() + 1, true);
        adapter.notifyDataSetChanged();
        if (page != null) {
            insertDraggedIntoPage(page, 0, adapter);
            page.relocateElement(draggedView, (dragSource.getIndex() +
                            page.getItemsPerPage() * page.getGridPageIndex() > page.getElements().size() - 1) ?
                    0 : dragSource.getIndex());
        }
    }

    /**
     * Carries the drag back one page: the view leaves the current page's items, layout and element
     * list. It is inserted in the previous page's last slot, and then relocated to the source
     * slot. Finally the current page reloads in place to close the gap.
     */
    final void moveToPreviousPage(final ItemKind type, final ViewPager pager, final FMPagerAdapter adapter) {
        scheduleDelayedSwitch();
        moving = true;
        PagedFileFragment currentPage = adapter.getPage(pager.getCurrentItem());
        currentPage.getItems().remove(draggedView);
        currentPage.getGridLayout().removeView(draggedView);
        currentPage.getElements().remove(draggedView.getFMFilesystemElement());
        PagedFileFragment previousPage = adapter.getPage(pager.getCurrentItem() - 1);
        insertDraggedIntoPage(previousPage, previousPage.getItemsPerPage() - 1, adapter);
        pager.setCurrentItem(pager.getCurrentItem() - 1, true);
        previousPage.relocateElement(draggedView, dragSource.getIndex());

        currentPage.reloadElementsInPlace(null, false, true);
    }

    /**
     * Posts ClearFlagRunnable 800 ms later on a new Handler each time, while moving is raised by
     * the page-move methods.
     */
    private void scheduleDelayedSwitch() {
        new Handler().postDelayed(new ClearFlagRunnable(this), 800);
    }

    /**
     * The listener receives the events onInterceptTouchEvent takes over.
     */
    public void installTouchListener() {
        this.setOnTouchListener(new MainViewTouchListener(this));
    }

    /**
     * pendingMove makes the remove animation run at most once until insertDraggedIntoPage clears
     * it. draggedItemCount is 1 while the element is out of any page.
     */
    private void addDraggedToPage(PagedFileFragment page, FMPagerAdapter adapter) {
        if (!pendingMove) {
            pendingRemoval = true;
            List<BaseItem> removed = new ArrayList<>();
            removed.add(draggedView.getFMFilesystemElement());
            adapter.draggedItemCount = 1;
            page.removeElementsAnimated(removed, false, true, page, this);
            pendingMove = true;
        }
    }

    /**
     * Puts the dragged view back into a page at the given slot and clears both pending flags. It
     * then adds the view to the page's layout, reloads a file preview, sets the page as the
     * adapter's owner and refreshes the adapter. A slot past the element count is placed at 0.
     */
    private void insertDraggedIntoPage(PagedFileFragment page, int position, FMPagerAdapter adapter) {
        pendingMove = false;
        pendingRemoval = false;
        List<FMElementView> added = new ArrayList<>();
        added.add(draggedView);
        page.insertItems(added, position);
        adapter.draggedItemCount = 0;
        page.relocateElement(draggedView,
                dragSource.getIndex() + page.getItemsPerPage() * page.getGridPageIndex() > page.getElements().size() ?
                        0 : dragSource.getIndex());
        page.getGridLayout().addView(draggedView);
        if (draggedView instanceof FMFileView) {
            ((FMFileView) draggedView).loadPreview();
        }
        draggedView.invalidate();
        // Resetting dragSource to grid position 0 makes a later completeDrag send the image to
        // that slot.
        if (dragSource.getIndex() + page.getItemsPerPage() * page.getGridPageIndex() > page.getElements().size())
            dragSource = page.getGridPosition(0);
        adapter.setOwner(page);
        adapter.notifyDataSetChanged();
    }

    /**
     * Shows the hovered folder closed again, except when it is the folder whose files are on
     * screen.
     */
    public void refreshHoverFolder(){
        if (hoverTarget != null) {
            FMElementView targetView = folderPageAdapter.findItem(hoverTarget.getIndex(), folderPager.getCurrentItem());
            if (targetView instanceof FMFolderView) {
                if (targetView.getFMFilesystemElement().getPosition() != folderPageAdapter.getGroupId()) {
                    ((FMFolderView) targetView).showClosed();
                }
            }
        }
    }

    /**
     * Does nothing while a drag runs; reads touchPoint, so the triggering event must first pass
     * through onInterceptTouchEvent. A touch outside every cell, an unknown view or the help icon
     * abandons the drag.
     */
    public void setStartDrag(boolean allow) {
        if (!dragging) {
            this.dragging = allow;

            int[] here = new int[2];
            dragSource = GridLayout.getInstance().findItemAt(touchPoint.getX(), touchPoint.getY());

            if (dragSource == null) {
                dragging = false;
                return;
            }

            if (dragSource.getKind() == ItemKind.FILE){
                draggedView = filePageAdapter.findItem(dragSource.getIndex(), filePager.getCurrentItem());
            }
            else if (dragSource.getKind() == ItemKind.FOLDER)
                draggedView = folderPageAdapter.findItem(dragSource.getIndex(), folderPager.getCurrentItem());

            if (draggedView == null) {
                dragging = false;
                return;
            }
            else if (draggedView instanceof FMHelpIcon){
                dragging = false;
                return;
            }

            // The offset is finger minus view origin, e.g. finger x 130 over a view at 100 gives
            // 30, so the image starts at 130 − 30 = 100, exactly over the view.
            draggedView.getLocationOnScreen(here);

            this.touchOffsetX = touchPoint.getX() - here[0];
            if (dragSource.getKind() == ItemKind.FILE) {
                this.touchOffsetY = touchPoint.getY() - here[1];
            }
            else if (dragSource.getKind() == ItemKind.FOLDER)
            {
                this.touchOffsetY = touchPoint.getY() - here[1];
            }

            // The bitmap is reused only when the view's size is unchanged.
            if (dragBitmap == null || dragBitmap.getWidth() != draggedView.getWidth() ||
                    dragBitmap.getHeight() != draggedView.getHeight())
                dragBitmap = Bitmap.createBitmap(draggedView.getWidth(), draggedView.getHeight(), Bitmap.Config.ARGB_8888);
            dragCanvas = new Canvas(dragBitmap);
            draggedView.draw(dragCanvas);
            // The original stays hidden while the floating image stands in for it.
            draggedView.setVisibility(INVISIBLE);

            dragImage = new ImageView(getContext());
            dragImage.setImageBitmap(dragBitmap);
            this.addView(dragImage);
            if(draggedView.isSelected())
                dragImage.setAlpha(0.5f);
            dragImage.bringToFront();
            dragImage.setX(touchPoint.getX() - touchOffsetX);
            dragImage.setY(touchPoint.getY() - touchOffsetY);

            this.invalidate();

            // Cancels any earlier animation and removes its listener, so this lift to 1.2× at half
            // alpha does not trigger the drop listener.
            dragImage.animate().cancel();
            dragImage.animate().setListener(null);
            dragImage.animate().scaleY(1.2f).scaleX(1.2f).alpha(.5f).setStartDelay(0).setDuration(250).start();

        }
    }

    public void setIsEditModeOn(boolean isEditModeOn) {
        this.editModeOn = isEditModeOn;
        if (!isEditModeOn)
            dragging = false;
    }

    /**
     * Acts only during a rename and only on a new keyboard bottom. A bottom of 0 means the
     * keyboard closed; that commits the rename unless editing is locked. Otherwise the overlay is
     * made visible at alpha 0 and ShadowAnimationTask is posted with both edges.
     */
    public void onKeyboardHeightChanged(final int bottom, final int keyboardTop) {
        if (!renaming || (lastOffset == bottom)){
            return;
        }
        lastOffset = bottom;
        if (bottom == 0 && !lockActivity) {
            finishRename(true);
        } else if (bottom == 0 && lockActivity) {
        } else {
            int freeSpace = keyboardTop - bottom - GridLayout.getInstance().getFileTop();
            final RelativeLayout views = (RelativeLayout) findViewById(ViewIds.rename_views);
            views.setAlpha(0);
            views.setVisibility(VISIBLE);
            post(new ShadowAnimationTask(this, views, keyboardTop, bottom));
        }
    }

    public void showRename(FMElementView view, PagedFileFragment page) {
        startRename(view, page, false);
    }

    /**
     * Opens the rename overlay for a view. The page is kept to receive the result, and the text is
     * prefilled with the cursor at its end, e.g. "Photos" selects 6..6. The view becomes
     * draggedView, so finishRename, colour and lock calls act on it. Folders also show a lock
     * icon. renaming is set last.
     */
    public void startRename(FMElementView view, PagedFileFragment page, boolean actionClick) {
        ((FileManagerActivity) getContext()).onPrepared();
        currentPage = page;
        RelativeLayout views = (RelativeLayout) findViewById(ViewIds.rename_views);
        views.bringToFront();
        LinearLayout colors = ((LinearLayout) (findViewById(ViewIds.colors_list)));
        colors.setOnClickListener(new MainViewClickListener(this));

        EditText text = (EditText)views.findViewById(ViewIds.rename_field);
        text.setText(view.getFMFilesystemElement().getName());
        showKeyboardDelayed(false, actionClick);
        int position = text.getText().length();
        text.setSelection(position, position);
        draggedView = view;
        TopBarFragment topBar = ((TopBarFragment) activity.getFragmentManager().findFragmentById(ViewIds.topBar));
        topBar.setRenameMode(true, null);
        ((FilePageFragment)filePageAdapter.getPage(filePager.getCurrentItem())).fadeOtherViews(view);
        ImageView lock = (ImageView)findViewById(ViewIds.lock_icon);
        if(draggedView.getFMFilesystemElement() instanceof FolderItem){
            lock.setVisibility(VISIBLE);
            // An empty description shows fm_password_lock_icon; any other shows
            // fm_password_unlock_icon.
            if("".equals(((FolderItem)draggedView.getFMFilesystemElement()).getDescription())){
                lock.setImageResource(DrawableIds.fm_password_lock_icon);
            }else{
                lock.setImageResource(DrawableIds.fm_password_unlock_icon);
            }
        }else{
            lock.setVisibility(GONE);
        }

        renaming = true;
    }

    public void showKeyboard(boolean delay) {
        showKeyboardDelayed(delay, false);
    }

    /**
     * An action click waits 250 ms and takes priority over delay, which waits 300 ms; otherwise
     * the keyboard is requested at once. Focus is taken before posting so the keyboard has a
     * target.
     */
    public void showKeyboardDelayed(boolean delay, boolean actionClick) {
        RelativeLayout views = (RelativeLayout) findViewById(ViewIds.rename_views);
        EditText text = (EditText) views.findViewById(ViewIds.rename_field);
        text.setInputType(InputType.TYPE_CLASS_TEXT);
        text.setFocusable(true);
        text.requestFocusFromTouch();
        text.requestFocus();
        text.setOnEditorActionListener(new EditorActionListener(this));
        int myDelay = 0;
        if (actionClick)
            myDelay = 250;
        else if(delay)
            myDelay = 300;

        InputMethodManager mgr = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        final ShowKeyboardTask showKeyboardTask = new ShowKeyboardTask(this, mgr, text);
        new Handler().postDelayed(showKeyboardTask, myDelay);
    }

    public void hideKeyboard() {
        RelativeLayout views = (RelativeLayout) findViewById(ViewIds.rename_views);
        EditText text = (EditText) views.findViewById(ViewIds.rename_field);
        InputMethodManager mgr = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_IMPLICIT_ONLY hides only an implicitly shown keyboard; the second call with flags 0
        // also hides one shown explicitly.
        mgr.hideSoftInputFromWindow(text.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
        mgr.hideSoftInputFromWindow(text.getWindowToken(), 0);
    }

    /**
     * Each colour child's tag is compared case-insensitively with the element's colour name; the
     * match gets the frame background and the others lose theirs.
     */
    public void highlightColor(FMElementView view){
        LinearLayout colorsList = (LinearLayout) findViewById(ViewIds.colors_list);
        for(int i=0; i< colorsList.getChildCount(); i++){
            View child = colorsList.getChildAt(i);
            if(child.getTag().toString().equalsIgnoreCase(view.getFMFilesystemElement().getColor().toString())){
                child.setBackgroundResource(DrawableIds.kvadratek_okvir);
            }else{
                child.setBackgroundDrawable(null);
            }
        }
    }

    /**
     * Closes the rename; does nothing when locked or not renaming. Non-empty text is committed
     * only when enter is true, and folder pages also retitle the activity. The overlay fades for
     * 250 ms, and the image flies to the thumbnail or closed-folder icon over 300 ms.
     */
    public void finishRename(boolean enter) {
        if(lockActivity || !renaming)
            return;
        renaming = false;
        lockActivity = false;
        lastOffset = 0;
        float targetY, targetX;
        Rect viewRect = new Rect();
        this.getWindowVisibleDisplayFrame(viewRect);

        RelativeLayout views = (RelativeLayout) findViewById(ViewIds.rename_views);
        hideKeyboard();
        ((LinearLayout) views.findViewById(ViewIds.upper_field)).setOnClickListener(new PageClickListener(this));


        EditText edit = (EditText) views.findViewById(ViewIds.rename_field);
        if(edit.getText() != null && !edit.getText().toString().equals("") && enter){
            this.currentPage.onResultText(edit.getText().toString());
            if(this.currentPage instanceof FolderPageFragment){
                activity.setTopTitle(edit.getText().toString());
            }
        }
        views.animate().alpha(0).setStartDelay(0).setDuration(250).setListener(new HideOnEndListener(this, views)).start();

        final View targetPoint;
        if(draggedView instanceof FMFileView)
            targetPoint = draggedView.findViewById(ViewIds.file_thumbnail);
        else
            targetPoint = draggedView.findViewById(ViewIds.folder_icon_closed);
        int locationXY[] = new int[2];
        targetPoint.getLocationOnScreen(locationXY);

        targetX = locationXY[0];
        targetY = locationXY[1];

        if (draggedView instanceof FMFolderView && dragBitmap != null) {
            // Centres the image on a folder icon, e.g. icon at 200 and 60 wide with a 120 wide
            // bitmap gives 200 − 60 + 30 = 170.
            targetX = targetX-(dragBitmap.getWidth() / 2) + (targetPoint.getWidth()/2);
            targetY = targetY-(dragBitmap.getHeight() / 2) + (targetPoint.getHeight()/2);
            scaleTarget = folderScale;
        } else
            scaleTarget = 1;

        // A rename ended before the keyboard showed has no floating image.
        if (dragImage != null) {
            dragImage.animate().cancel();
            dragImage.animate().setListener(null);
            dragImage.animate().y(targetY).x(targetX).alpha(1f).setStartDelay(0).scaleX(scaleTarget).scaleY(scaleTarget).setListener(new CloseAnimationListener(this)).setDuration(300).start();
        }
        TopBarFragment topBar = ((TopBarFragment) activity.getFragmentManager().findFragmentById(ViewIds.topBar));
        topBar.setRenameMode(false, "");
        activity.refreshTitle();
        // Cleared only after onResultText above has used it.
        currentPage = null;
        // When the active folder key is -2, a renamed folder with an empty or null description is
        // opened and selected; otherwise the faded file views are restored.
        if(activity.getActiveFolderKey() == -2){
            if(draggedView instanceof FMFolderView && ("".equals(((FolderItem) draggedView.getFMFilesystemElement()).getDescription()) || ((FolderItem) draggedView.getFMFilesystemElement()).getDescription() == null)) {
                activity.openFolderByKey(draggedView.getFMFilesystemElement().getPosition());
                activity.getFolderAdapter().selectFolder(draggedView.getFMFilesystemElement().getPosition());
            }
        }else{
            ((FilePageFragment)filePageAdapter.getPage(filePager.getCurrentItem())).restoreOtherViews(draggedView);
        }
        activity.onFolderChanged();
        dragBitmap = null;
    }

    /**
     * Keeps the rename open while the keyboard hides, since both onKeyboardHeightChanged and
     * finishRename skip closing while locked.
     */
    public void lockEditing(){
        lockActivity = true;
        hideKeyboard();
    }

    /**
     * With no floating image, the folder stored at oldPos is found on folder page draggedPosition
     * and its rename opened; otherwise only the keyboard is shown again.
     */
    public void startEditing(String id, int oldPos, int draggedPosition) {
        if (dragImage == null) {
            PagedFileFragment page = folderPageAdapter.getPage(draggedPosition);
            FMElementView draggedView = page.findViewFor(FileSystem.getInstance().getFolder(oldPos));
            showRename(draggedView, page);

        }else{
            showKeyboard(false);
        }
    }

    /**
     * Calls unlock on the dragged folder view, then runs LockFolderRunnable on the main handler,
     * or queues it while no view is dragged.
     */
    public void refreshDraggedFolder(){
        if(draggedView != null)
            ((FMFolderView)draggedView).unlock();

        Runnable r = new LockFolderRunnable(this);
        if (draggedView != null)
            mainHandler.post(r);
        else
            pendingRunnables.add(r);
    }

    /**
     * Calls lock on the dragged folder view, then runs UnlockFolderRunnable with the password and
     * type, or queues it while no view is dragged.
     */
    public void lock(String pass, LockType type){
        if(draggedView != null)
            ((FMFolderView)draggedView).lock();
        Runnable r = new UnlockFolderRunnable(this, pass, type);
        if (draggedView != null)
            mainHandler.post(r);
        else
            pendingRunnables.add(r);
    }

    /**
     * The clicked view's tag must name a LabelColor constant exactly, or valueOf throws
     * IllegalArgumentException. The colour is stored through FileSystem before the view's tag and
     * highlight are refreshed.
     */
    public void changeColor(View v){
        if(draggedView instanceof FMFileView){
            FileSystem.getInstance().setFileColor((FileItem) draggedView.getFMFilesystemElement(), LabelColor.valueOf(v.getTag().toString()));
        }else if(draggedView instanceof FMFolderView){
            FileSystem.getInstance().setFolderColor((FolderItem) draggedView.getFMFilesystemElement(), LabelColor.valueOf(v.getTag().toString()));
        }
        draggedView.setColorTag(draggedView.getFMFilesystemElement().getColor());
        highlightColor(draggedView);
    }

    public int fileCountHorizontalPortrait, fileCountHorizontalLandscape, fileCountVerticalPortrait, fileCountVerticalLandscape,
            folderCountHorizontalLandscape, folderCountHorizontalPortrait;

    public FMMainView(Context context) {
        super(context);
    }

    /**
     * Reads grid sizes from styled attributes, with defaults 2, 3, 2, 1, 4 and 4; recycle in
     * finally runs even if a read throws. The other constructors leave these counts at 0.
     */
    public FMMainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                FileManagerSizeIds.FMFileManagerSize,
                0, 0);

            try {
                this.fileCountHorizontalPortrait = a.getInt(FileManagerSizeIds.FMFileManagerSize_NUM_FILE_ELEMENTS_HORIZONTAL_PORTRAIT, 2);
                this.fileCountHorizontalLandscape = a.getInt(FileManagerSizeIds.FMFileManagerSize_NUM_FILE_ELEMENTS_HORIZONTAL_LANDSCAPE, 3);
                this.fileCountVerticalPortrait = a.getInt(FileManagerSizeIds.FMFileManagerSize_NUM_FILE_ELEMENTS_VERTICAL_PORTRAIT, 2);
                this.fileCountVerticalLandscape = a.getInt(FileManagerSizeIds.FMFileManagerSize_NUM_FILE_ELEMENTS_VERTICAL_LANDSCAPE, 1);
                this.folderCountHorizontalLandscape = a.getInt(FileManagerSizeIds.FMFileManagerSize_NUM_FOLDER_ELEMENTS_HORIZONTAL_LANDSCAPE, 4);
                this.folderCountHorizontalPortrait = a.getInt(FileManagerSizeIds.FMFileManagerSize_NUM_FOLDER_ELEMENTS_HORIZONTAL_PORTRAIT, 4);
                this.fileColumnCount = a.getInt(FileManagerSizeIds.FMFileManagerSize_NUM_FILE_ELEMENTS_VERTICAL_LANDSCAPE, 1);
            } finally {
                a.recycle();
            }
    }

    public FMMainView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    // Accessors for MainViewTouchListener, which passes the view it serves.
    // Once the main view has taken a drag over from the touched item, the lift reaches it only
    // through the listener, so the listener's end of a drag is the drop: into a hovered folder, or
    // back into the grid.
    static void completeDrag(FMMainView view, MotionEvent motionEvent) {
        view.dropDraggedItem(motionEvent);
    }

    /**
     * The page-move accessors forward to the private methods unchanged.
     */
    static void moveToNextPage(FMMainView view, ItemKind type, ViewPager pager, FMPagerAdapter adapter) {
        view.moveToNextPage(type, pager, adapter);
    }

    static void addDraggedToPage(FMMainView view, PagedFileFragment page, FMPagerAdapter adapter) {
        view.addDraggedToPage(page, adapter);
    }

    static void insertDraggedIntoPage(FMMainView view, PagedFileFragment page, int position, FMPagerAdapter adapter) {
        view.insertDraggedIntoPage(page, position, adapter);
    }

    public void setFilePageAdapter(FilePagerAdapter filePageAdapter) {
        this.filePageAdapter = filePageAdapter;
    }

    public void setFolderPageAdapter(FolderPagerAdapter folderPageAdapter) {
        this.folderPageAdapter = folderPageAdapter;
    }

}
