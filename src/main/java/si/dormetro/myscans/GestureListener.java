/*
 * Turns gestures on a HorizontalListView into scrolls, flings, item clicks and drags by reading
 * and setting the view's scroller and touch fields. A touch-down halts any running scroll and
 * records whether it did. Because of that, the tap ending a touch that stopped a fling is not
 * taken as a click.
 */
package si.dormetro.myscans;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

import si.dormetro.myscans.util.Debug;

class GestureListener extends GestureDetector.SimpleOnGestureListener {

	final HorizontalListView view;
	/**
	 * True when the latest onDown halted a running scroll; onSingleTapUp reads it.
	 */
	private boolean downStoppedScroll;

	GestureListener(final HorizontalListView view) {
		this.view = view;
	}

	@Override
	public boolean onDown(final MotionEvent e) {
		downStoppedScroll = view.scroller.isScrolling();
		view.scroller.stopScrolling();
		return true;
	}

	@Override
	public boolean onSingleTapUp(final MotionEvent e) {
		if (view.listener != null) {
			if (!downStoppedScroll) {
				view.listener.onItemClick(view.getItemIndexAt(e.getX()));
			}
		}
		return false;
	}

	@Override
	public void onLongPress(final MotionEvent e) {
		if (view.longPressEnabled) {
			if (view.isValidIndex(view.getItemIndexAt(e.getX()))) {
				// Clearing touchActive makes the next onScroll drop its distance; onScroll sets
				// the flag again.
				view.touchActive = false;
				view.dragging = true;

				view.dragIndex = view.getItemIndexAt(e.getX());

				if (Debug.enabled) {
					System.out.println("Long press item " + view.dragIndex);
				}

				view.lastIndex = view.dragIndex;

				// The drag starts at the stored touch point in content coordinates, so touchX 120
				// with scroll offset 300 gives x 420.
				view.startDrag(view.touchX + view.getScrollX(), view.touchY);
			}
			else if (Debug.enabled) {
				System.out.println("Long press item out of bounds");
			}
		}
		else {
			if (Debug.enabled) {
				System.out.println("Can't interact with long press");
			}
		}
	}

	@Override
	public boolean onScroll(final MotionEvent e1, final MotionEvent e2, final float distanceX, final float distanceY) {
		// When touchActive is false, this event's distance is dropped and the flag is set, so only
		// later events move the scroller.
		if (view.touchActive) {
			view.scroller.scrollBy(distanceX);
		}
		view.touchActive = true;
		view.dragging = false;
		return true;
	}

	@Override
	public boolean onFling(final MotionEvent e1, final MotionEvent e2, final float velocityX, final float velocityY) {
		if (Debug.enabled) {
			Log.d(HorizontalListView.TAG, "onFling: " + velocityX);
		}

		// Horizontal velocity is in pixels per second; -1500 starts a fling, 800 does not.
		if (Math.abs(velocityX) > 1000) {
			view.scroller.fling(velocityX);
		}

		return true;
	}

}
