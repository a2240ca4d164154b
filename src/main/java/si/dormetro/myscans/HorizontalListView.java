package si.dormetro.myscans;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import java.util.ArrayList;

import si.dormetro.myscans.util.DebugFlags;
import si.dormetro.myscans.util.FlingScroller;
import si.dormetro.res.Styleable;

/**
 * AdapterView that lays out one child per adapter item in a horizontal row, takes its scroll
 * position from a FlingScroller, and reorders items by dragging after a long press.
 */
public class HorizontalListView extends AdapterView<Adapter> {
	static final String TAG = HorizontalListView.class.getName();
	
	ItemListener listener;
	/**
	 * Item width is this fraction of item height, so an itemHeight of 400 gives an itemWidth of
	 * about 308.
	 */
	private final float itemAspect = 0.7714286f;
	private float itemHeightPercent = 0.7f;
	private int preloadCount = 2;

	private float itemHeight;
	private float itemWidth;
	
	private int startX;
	private int startY;
	
	//the range for the scroller, 0 to range, doesnt account for display width
	private float scrollRange;
	
	private Adapter adapter;
	private Drawable background;
    private GestureDetector gestureDetector;
	
	boolean needsLayout = true;
	boolean longPressEnabled = false;
	
	private ArrayList<View> items =  new ArrayList<View>();
	
	//DRAGGING
	boolean touchActive  = false;
	boolean dragging = false;
	int dragIndex = -1;
	int lastIndex;
	
	float touchX, touchY;

	private float grabOffsetX, grabOffsetY;
	private float originX, originY;
	
	/** 
	 * Current focused item
	 */
	private int focusedIndex = 0;
	
	FlingScroller scroller = new FlingScroller();
	
	//list recycling
	private ArrayList<View> recycledViews = new ArrayList<View>();

	private boolean snapToItems = true;

	/**
	 * Animation duration for animating the scrollview and sub-items
	 */
	private final long animationDuration = 300;
	
	public HorizontalListView(Context context) {
		super(context);
		init();
	}
	
	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setAttributes(attrs);
		init();
	}

	public HorizontalListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setAttributes(attrs);
		init();
	}
	
	/**
	 * pageSize is read as a string and parsed as a float, so non-numeric text throws
	 * NumberFormatException.
	 */
	private void setAttributes(AttributeSet attrs) {
		TypedArray a = getContext().obtainStyledAttributes(attrs, Styleable.MyHorizontalListView);
		
		final int N = a.getIndexCount();
		for (int i = 0; i < N; ++i) {
			int attr = a.getIndex(i);
			if(attr == Styleable.MyHorizontalListView_pageSize) {
				setItemHeightPercents(Float.valueOf(a.getString(attr)));
			}
		}
		// Must come after all reads from the TypedArray.
		a.recycle();
	}
	
	protected void init() {
		// The original background is kept and drawn from onDraw, and the view's own background is
		// then cleared so it is not drawn a second time.
		background = this.getBackground();
		// ViewGroups skip onDraw by default, and onDraw here drives scrolling, dragging and
		// visibility.
		setWillNotDraw(false);
		// Dragged items are scaled to 1.2 and moved outside their slots, so they must not be
		// clipped.
		setClipChildren(false);
		setClipToPadding(false);
		
		this.setBackgroundColor(Color.TRANSPARENT);
		
        scroller.setPositionListener(null);
        
        // In the layout editor gestureDetector stays null.
        if(!isInEditMode()) {
        	gestureDetector = new GestureDetector(this.getContext(), gestureListener);
        }
	}
	
	public void setListener(ItemListener listener) {
		this.listener = listener;
	}
	
	public void setInteractOnLongPress(boolean allow) { 
		longPressEnabled = allow;
	}
	
	/**
	 * Enables snapping to items when scrolling
	 * Disables free scrolling
	 * @param enabled
	 */
	public void setSnapToItems(boolean enabled) {
		snapToItems = enabled;
	}
	
	/**
	 * When enabled, every scroller position change goes through setFocusedItem, which also
	 * notifies the listener.
	 */
	public void setGetItemFocusFromScroller(boolean enabled) {
		if(enabled) {
			scroller.setPositionListener(new ListFocusSync(this));
		}  else {
			scroller.setPositionListener(null);
		}
	}
	
	/**
	 * Sets the percentage of area in height that a single item takes up.
	 * Default height is 0.7f (70%)
	 * @param percent
	 */
	public void setItemHeightPercents(float percent) {
		this.itemHeightPercent = percent;
	}
	
	/** 
	 * Sets number of additional items to load when making a item visible in layout.
	 * By default 2 preloaded items on each side.
	 * 
	 * @param count
	 */
	public void setLoadAdditionalItemsNumber(int count) {
		this.preloadCount = count;
	}
	
	public int getItemsCount() {
		return items.size();
	}
	
	public float getItemsHeight() {
		return itemHeight;
	}
	
	/**
	 * Transforms are reset so that a reused view carries no drag or animation offsets.
	 */
	private void recycleView(View v) {
		removeViewInLayout(v);
		
		v.setTranslationX(0);
		v.setTranslationY(0);
		v.setRotation(0f);
		
		items.remove(v);
		recycledViews.add(v);
	}
	
	private View getRecycledView() {
		// Returns null when the pool is empty, so the adapter creates a new view.
		return recycledViews.isEmpty() ? null : recycledViews.remove(0);
	}
	
	/**
	 * Needs an adapter and sizes computed in onLayout. The slot is at startX + index * itemWidth,
	 * so startX 50, itemWidth 300 and index 2 give left 650 and right 950. The view starts
	 * INVISIBLE, and updateVisibility adds it as a child.
	 */
	public View addItem(int newItemIndex, boolean animate, boolean shift) {
		View child = adapter.getView(newItemIndex, getRecycledView(), this);
		child.measure(0, 0);
		
		child.layout(startX + (int)(newItemIndex * itemWidth), startY, startX + (int)((newItemIndex + 1) * itemWidth), startY + (int)itemHeight);
		child.setVisibility(INVISIBLE);

		//inserting before existing items, shift them one slot to the right
		if(newItemIndex <= items.size() - 1 && shift) {

			for (int i = newItemIndex; i < items.size(); i++) {
				animateItemToSlot(i, i + 1);
			}
			
			
		}
		
		items.add(newItemIndex, child);
		
		//animate
		if(animate) {
			// Scaling by 1 from 0 ends at full size.
			child.setScaleX(0);
			child.setScaleY(0);
			child.animate().scaleXBy(1).scaleYBy(1).start();
		}
	
		updateBounds();
		
		return child;
	}
	
	private void relayoutItem(int newItemIndex) {
		View child = items.get(newItemIndex);
		
		child.setTranslationX(0);
		child.setTranslationY(0);
		child.setRotation(0f);
		
		child.measure(0, 0);
		child.layout(startX + (int)(newItemIndex * itemWidth), startY, startX + (int)((newItemIndex + 1) * itemWidth), startY + (int)itemHeight);
		child.setVisibility(INVISIBLE);
		
		updateBounds();
	}
	
	/**
	 * Converts a screen x to content space. The cast truncates toward zero, so a point less than
	 * one item left of startX still gives 0. The result can be negative or at least items.size(),
	 * and callers must check it.
	 */
	public int getItemIndexAt(float x) {
		float distX = getScrollX() + x - startX;
		int index = (int) (distX / itemWidth);
		
		if(DebugFlags.enabled)
			System.out.println("clicked on: " + distX + " scrollX: " + this.getScrollX() + " x: " + x + " item clicked: " + index);
		return index;
	}
	
	/**
	 * Out-of-range indexes are clamped. Returns null only when there are no items.
	 */
	public View getItemView(int index) {
		if(items.isEmpty())
			return null;
		if(index >= items.size()) {
			index = items.size() - 1;
		} else if(index < 0) {
			index = 0;
		}
		return items.get(index);
	}
	
	public float getItemX(int index) {
		return startX + index * itemWidth;
	}
	
	public float getItemY(int index) {
		return startY;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		//HACK: GET WANTED SCROLL POSITION FROM SCROLLER
        scroller.computeScroll();
        // The canvas comes scrolled by the offset of the last frame, which the background undoes.
        int drawnScrollX = getScrollX();
        // The scroll offset is taken from the scroller on every frame, not from View scrolling.
        setScrollX((int) scroller.getCurrentX());
        updateVisibility();

		//HANDLE DRAGGING
		if(dragging) {
			// touchX is in screen coordinates, and adding scrollX puts it in the content space the
			// items are laid out in.
			dragTo(touchX + getScrollX(), touchY);

			int newDragIndex = getItemIndexAt(touchX);
			if(dragIndex != newDragIndex) {
				if(DebugFlags.enabled) {
					System.out.println(newDragIndex + " selected element");
				}
				reorderDragged(newDragIndex);
				
			}
			
			// Edge scrolling starts when the finger is within half an item of either side. true
			// means the left edge.
			if(touchX < itemWidth / 2f) {
				if(DebugFlags.enabled) System.out.println("Left edge");
				scroller.setEdgeScroll(true);
			} else if(touchX > getWidth() - itemWidth / 2f) {
				if(DebugFlags.enabled) System.out.println("Right edge");
				scroller.setEdgeScroll(false);
			} else {
				scroller.stopEdgeScroll();
			}
		}
		
		if (background != null) {
			canvas.translate(drawnScrollX, 0);
			background.draw(canvas);
			canvas.translate(-drawnScrollX, 0);
		}
		super.onDraw(canvas);
		
		// Invalidating every frame keeps onDraw running, so the scroller and the drag update
		// continuously.
		invalidate();
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		
		if(DebugFlags.enabled) Log.d(TAG, "onLayout called " + changed + " " + needsLayout);
		// Item sizes come from the view height: a height of 1000 with percent 0.7 gives itemHeight
		// 700 and itemWidth 540.
		if (changed || needsLayout) {
			if(DebugFlags.enabled) Log.d(TAG, "onLayout executing");
			
			if (background != null) {
				background.setBounds(0, 0, getWidth(), getHeight());
			}
			
			
			if(adapter != null) {
				itemHeight = itemHeightPercent * getHeight();
				itemWidth = itemAspect * itemHeight;
				
				// Must run before addItem, because addItem places children using startX and
				// startY.
				updateBounds();
				
				
				int count = adapter.getCount();
				
				//HACK: FOR EDIT MODE WE SHOW ONLY THREE ITEMS
				if(isInEditMode()) {
        			count = 3;
        		}
				
				// Rebuilds all item views after a data change or a count mismatch. Otherwise
				// counts match, so relayoutItem(i) stays in range.
				if(needsLayout || count != items.size()) {
				while(0 < items.size()) {
					recycleView(items.remove(0));
				}

				//create a view for every adapter item
				for (int i = 0; i < count; i++) {
					addItem(i, false, false);
				}
				needsLayout = false;
				} else {
					for (int i = 0; i < count; i++) {
						relayoutItem(i);
					}
				}
				
				updateVisibility();
			}
			
		}
	}
	
	public void resetScroller() {
		scroller.setBounds(0, 0, 0, 0);
	}

	
	
	/**
	 * When item bounds change the scrollview range needs to be updated to reflect
	 * the sizes correctly
	 */
	public void updateBounds() {
		// Needs a non-null adapter. Five items of width 300 give a scrollRange of 1200.
		scrollRange = (adapter.getCount() - 1) * itemWidth;
		int visibleItemsPer = (int) (getWidth() / itemWidth );
		// Rounds down to an odd count so that one item sits in the center: width 1300 with
		// itemWidth 300 gives 4, which becomes 3, and startX = (1300 - 900) / 2 = 200. A view
		// narrower than one item gives 0, which becomes -1.
		if(visibleItemsPer % 2 == 0)
			visibleItemsPer -= 1;
		
		if(snapToItems) {
			startX = (int) ((getWidth() - visibleItemsPer * itemWidth) / 2f);
			
			scroller.setBounds(0, scrollRange, 0.5f * itemWidth, (visibleItemsPer- 1) * itemWidth);
		} else {
			startX = 0;
			
			scroller.setBounds(0, scrollRange, 0.5f * itemWidth, (getWidth() - itemWidth));
		}
		
		// Centers the row vertically.
		startY = (int) ((getHeight() - itemHeight) / 2f);
		
		if(snapToItems) {
			scroller.setSnapOffset(itemWidth);
		} else {
			scroller.setSnapOffset(0);
		}
	}
	
	private void updateVisibility() {
		float scrollX = this.getScrollX();
		
		//show items near the visible area and hide the rest
		for (int i = items.size() - 1; i >= 0; i--) {
			View c = items.get(i);

			//hide items outside the visible area plus the preload margin
			if((preloadCount >= 0 && c.getX() + c.getWidth() + preloadCount * itemWidth < scrollX) 
					|| (c.getX() > scrollX + getWidth() + preloadCount * itemWidth )) {
				if(c.isShown()) {
					c.setVisibility(INVISIBLE);
					// Hidden items leave the child list, so they neither draw nor get touches, but
					// they stay in items.
					removeViewInLayout(c);
				}
				
			} else {
				if(!c.isShown()) {
					c.setVisibility(VISIBLE);
					
					if(c.getParent() == null) {
						 // addViewInLayout does not request a new layout, so this avoids looping
						 // back into onLayout.
						 addViewInLayout(c, -1, c.getLayoutParams(), true);
					}
					
				} else {
					c.bringToFront();
				}
				// An item faded to alpha 0 is kept as a child but made invisible.
				if(c.getAlpha() == 0) {
					c.setVisibility(INVISIBLE);
				}
			}
		}
		
	}
	
	private void clearAndRelayout() {		
		removeAllViewsInLayout();
		requestLayout();
	}
	
	@Override
	public Adapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(Adapter adapter) {
		this.adapter = adapter;
		needsLayout = true;
		this.adapter.registerDataSetObserver(new AdapterDataObserver(this));
		clearAndRelayout();
	}
	
	@Override
	public View getSelectedView() {
		return getFocusedItemView();
	}

	/**
	 * Makes no sense in this context since the view is not scrollable in
	 * itself.
	 * 
	 * Use setFocusedItem instead.
	 * 
	 * This does nothing
	 */
	@Override
	public void setSelection(int position) {
			
	}
	
	/**
	 * Scroll to item and make it the "selected" item
	 * @param n
	 */
	public void setPositionToItem(int n) {
		// Focus is clamped, but the scroller receives n as given.
		setFocusedItem(n);
		scroller.animateToItem(n);
	}
	
	/**
	 * Scroll to item instantly and make it the "selected" item
	 * @param n
	 */
	public void setPositionToItemInstantly(int n) {
		setFocusedItem(n);
		scroller.jumpToItem(n);
	}
	
	public int getSelectedViewPosition() {
		return getFocusedItemPosition();
	}
	
	/**
	 * Selects and focuses the item at this index
	 */
	public void setFocusedItem(int n) {
		// Clamps to the item range. With no items, focusedIndex becomes -1. The listener is
		// notified through onItemLongPress on every call, including calls driven by the scroller.
		focusedIndex = n;
		
		if(focusedIndex < 0 ) {
			focusedIndex = 0;
		} else if(focusedIndex >= items.size()) {
			focusedIndex = items.size() - 1;
		}
		
		if(listener != null) {
			listener.onItemLongPress(focusedIndex);
		}
	}
	
	public int getFocusedItemPosition() {
		return focusedIndex;
	}
	
	public View getFocusedItemView() {
		// Null when nothing is focusable or items have been removed.
		return focusedIndex >= 0 && focusedIndex < items.size()? items.get(focusedIndex) : null;
	}
	
	public float getFocusedItemPositionOnScreen() {
		// Screen x of the focused item's left edge.
		return focusedIndex * itemWidth + startX - getScrollX();
	}
	
	public void setItemPosition(int index, float x, float y) {
		items.get(index).setX(x);
		items.get(index).setY(y);
	}
	
	public void setItemSlot(int index, int slot) {
		setItemPosition(index, getItemX(slot), getItemY(slot));
	}
	
	/**
	 * dragIndex must be valid. The grab offset keeps the finger on the same point of the item. The
	 * animator starts by itself on the next frame.
	 */
	void startDrag(float x, float y) {
		originX = getItemX(dragIndex);
		originY = getItemY(dragIndex);
		grabOffsetX = x - items.get(dragIndex).getX();
		grabOffsetY = y - items.get(dragIndex).getY();
		
		items.get(dragIndex).bringToFront();
		
		items.get(dragIndex).animate().scaleX(1.2f).scaleY(1.2f).alpha(0.7f).setDuration(animationDuration);
	}
	
	private void endDrag() {
		// originX and originY follow reordering, so the item settles into its current slot.
		items.get(dragIndex).animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(animationDuration).x(originX).y(originY);
	}
	
	private void dragTo(float x, float y) {
		items.get(dragIndex).setX(x - grabOffsetX);
		items.get(dragIndex).setY(y - grabOffsetY);
	}
	
	public void setItemRotation(int index, float rotation) {
		items.get(index).animate().rotation(rotation).start();
	}
	
	private void animateItemTo(int index, float x, float y) {
		items.get(index).animate().x(x).y(y).start();
	}
	
	public void animateItemToSlot(int index, int slot) {
		animateItemTo(index, getItemX(slot), getItemY(slot));
	}
	
	/**
	 * newPosition is clamped, but startPosition is not. direction is 1 when moving left, so the
	 * items in between shift right. Moving 4 to 1 copies 3→4, 2→3 and 1→2, then puts the child at
	 * 1. When start equals new, the loop does not run.
	 */
	public int moveItem(int startPosition, int newPosition, boolean animate) {
		//we got off size
		if(newPosition < 0) {
			newPosition = 0;
		} else if(newPosition >= items.size()) {
			newPosition = items.size() - 1;
		}

		int direction;
		if(startPosition> newPosition) {
			direction = 1;
		} else {
			direction = -1;
		}
		
		//move the item being moved to top layer
		View child = items.get(startPosition);
		child.bringToFront();

		//shift all elements between the current position and the wanted position to the right (or left if direction is -1)
		for (int i = startPosition - direction; i != newPosition - direction; i-= direction) {
			// items.get(i) still holds the shifted view here, so the following animation moves
			// that view, not the copy's target.
			items.set(i + direction, items.get(i));
			//move the slots animated to their new positions
			animateItemToSlot(i, i + direction);
		}
		
		//set the new position to the item being moved
		items.set(newPosition, child);
		
		// Without animation the moved item keeps its position. During a drag, dragTo places it.
		if(animate) {
			//move this position on top of other items
			animateItemToSlot(newPosition, newPosition);
		}
		
		return newPosition;
	}
	
	public void removeItem(int index, boolean animate) {
			
		//1. 0 1 2 3 4
		//2. 0 - - 3 4
		//3. 0 1 3 4 - walkthrough
		//4. 0 1 2 3 remove -1
		
		if(animate) {
			//walk through all the items if they were removed and animate them to their new position
			for (int i = index + 1; i < items.size(); i++) {
				animateItemToSlot(i, i - 1);
			}
		}
		
		recycleView(items.remove(index));
		
		updateBounds();
	}
	
	private void reorderDragged(int newDragIndex) {
		// The result can differ from newDragIndex after clamping. The origin follows it so the
		// drag ends in the real slot.
		int result = moveItem(dragIndex, newDragIndex, false);
		originX = getItemX(result);
		originY = getItemY(result);
		
		dragIndex= result;
	}
	
	final boolean isValidIndex(int i) {
		return i >= 0 && i < items.size();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Multi-touch is ignored entirely and never reaches the gesture detector.
		if(ev.getPointerCount() > 1) {
			return false;
		}
		
		//get coords
		touchX = ev.getX();
		touchY = ev.getY();
		
		gestureDetector.onTouchEvent(ev);
		
		// Once a touch is active or a drag is running, the gesture is taken from the children.
		if(touchActive || dragging) {
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		
		// ACTION_DOWN clears the state here, before the detector's onDown sets touchActive again.
		// ACTION_UP reports the move from lastIndex to dragIndex.
		switch (ev.getAction()) {
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if(dragging) {
					endDrag();

					if(listener != null) {
						listener.onItemMoved(lastIndex, dragIndex);
					}
				}
				
				touchActive = false;
				dragging = false;
				
				scroller.release();
				scroller.stop();
				break;
			case MotionEvent.ACTION_DOWN:
				touchActive = false;
				dragging = false;
				dragIndex = -1;
				break;
			case MotionEvent.ACTION_MOVE:	  
				break;
		}
		
		touchX = ev.getX();
		touchY = ev.getY();
		
		// Must come after the switch so that the reset on ACTION_DOWN does not undo onDown.
		gestureDetector.onTouchEvent(ev);
		
		return true;
	}
	
	private GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
        	touchActive = true;

        	scroller.stop();
        	scroller.touchesBegan(e.getX());
        	
            return true;
        }
        
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2,
        		float distanceX, float distanceY) {
        	if(!dragging && touchActive) {
        		if(DebugFlags.enabled) {
        			Log.d(TAG, "onScroll " + e1 + ", " + e2 + ", x:" + distanceX + ", y:" + distanceY);
        		}

        		scroller.touchesMoved(e1.getX(), e2.getX());
        	} else if(!dragging) {
        		// This branch runs before touchActive is set. It computes lastIndex from the first
        		// down event, and a drag starts only with long press enabled.
        		lastIndex = getItemIndexAt(e1.getX());

        		if(DebugFlags.enabled) System.out.println("Long clicked index: " + lastIndex);

    			if(lastIndex >= 0 && lastIndex < items.size() && longPressEnabled) {
    				dragging = true;
    				dragIndex = lastIndex;

    				startDrag(e1.getX() + getScrollX(), e1.getY());
    			}
        	}
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        	if(!dragging && touchActive) {
        		if(DebugFlags.enabled) {
        			Log.d(TAG, "onFling " + e1 + ", " + e2 + ", x:" + velocityX + ", y:" + velocityY);
        		}

        		scroller.fling(velocityX);
        	}
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
        	// touchActive is already cleared by the ACTION_UP that ends the tap
        	if(!dragging) {
        		if(DebugFlags.enabled) {
        			Log.d(TAG, "onSingleTapConfirmed " + e);
        			System.out.println("list clicked element at pos: " + getItemIndexAt(e.getX()));
        		}
        		
        		// Unlike setFocusedItem, this is not clamped and can be negative or past the end,
        		// which makes getFocusedItemView return null.
        		focusedIndex = getItemIndexAt(e.getX());
        		
        		if(DebugFlags.enabled) System.out.println("Single tap: focused element: " + focusedIndex);
        		if(listener != null) {
        			listener.onItemClick(focusedIndex);
        		}
        	}
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
        	if(!dragging && touchActive) {
        		if(DebugFlags.enabled) Log.d(TAG, "onLongPress " + e);
        		if(listener != null) {
        			// The raw index under the touch is passed on without a range check.
        			listener.onItemLongPress(getItemIndexAt(e.getX()));
        		}
        		// the detector sends no scroll after a long press, so the drag starts here
        		lastIndex = getItemIndexAt(e.getX());
        		if(isValidIndex(lastIndex) && longPressEnabled) {
        			dragging = true;
        			dragIndex = lastIndex;
        			startDrag(e.getX() + getScrollX(), e.getY());
        		}
        	}
        }
	};
}
