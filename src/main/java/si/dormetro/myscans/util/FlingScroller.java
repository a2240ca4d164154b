package si.dormetro.myscans.util;

import android.os.SystemClock;

/**
 * Scroll position of HorizontalListView: follows the finger, flings, bounces back into its bounds
 * and snaps to items. The list asks for the position on every frame (computeScroll,
 * getCurrentX).
 */
public class FlingScroller {
	/** Fraction of the way to the target covered per 16 ms frame. */
	static final float APPROACH = 0.25f;
	/** How far a fling carries: velocity (px/s) times this many seconds. */
	static final float FLING_TIME = 0.3f;
	/** Edge scrolling speed in px/s. */
	static final float EDGE_SPEED = 600f;

	private float minX;
	private float maxX;
	private float overscroll;
	private float snapOffset;

	private float currentX;
	private float targetX;
	private boolean animating;
	private float touchStartX;
	private float touchStartScroll;
	private int edgeDirection;
	private long lastTime = -1;
	private int lastPosition = Integer.MIN_VALUE;
	private ScrollPositionListener positionListener;

	public void setPositionListener(ScrollPositionListener listener) {
		this.positionListener = listener;
	}

	/**
	 * The position may run from min to max, a finger may pull it overscroll beyond them;
	 * viewExtent (the width shown besides the focused item) does not change the scrolling.
	 */
	public void setBounds(float min, float max, float overscroll, float viewExtent) {
		this.minX = min;
		this.maxX = Math.max(min, max);
		this.overscroll = overscroll;
		if (!animating) {
			settle();
		}
	}

	/** Item spacing to snap to; 0 turns snapping off. */
	public void setSnapOffset(float offset) {
		this.snapOffset = offset;
	}

	public int getCurrentX() {
		return Math.round(currentX);
	}

	public boolean isScrolling() {
		return animating || edgeDirection != 0;
	}

	public void touchesBegan(float x) {
		stop();
		touchStartX = x;
		touchStartScroll = currentX;
	}

	/** The finger moved from startX (where the gesture began) to x. */
	public void touchesMoved(float startX, float x) {
		currentX = clamp(touchStartScroll + (touchStartX - x), minX - overscroll, maxX + overscroll);
		notifyPosition();
	}

	public void scrollBy(float dx) {
		currentX = clamp(currentX + dx, minX - overscroll, maxX + overscroll);
		notifyPosition();
	}

	/** A fling to the left (negative velocity) moves the position towards max. */
	public void fling(float velocity) {
		animateTo(snap(currentX - velocity * FLING_TIME));
	}

	/** The finger was lifted: back into the bounds, onto an item. */
	public void release() {
		animateTo(snap(currentX));
	}

	public void stop() {
		animating = false;
		edgeDirection = 0;
	}

	public void stopScrolling() {
		stop();
	}

	public void animateToItem(int index) {
		animateTo(snap(index * snapOffset));
	}

	public void jumpToItem(int index) {
		stop();
		currentX = clamp(index * snapOffset, minX, maxX);
		targetX = currentX;
		notifyPosition();
	}

	/** Keeps scrolling towards the left edge (true) or the right edge while dragging there. */
	public void setEdgeScroll(boolean left) {
		edgeDirection = left ? -1 : 1;
		animating = false;
	}

	public void stopEdgeScroll() {
		if (edgeDirection != 0) {
			edgeDirection = 0;
			animateTo(snap(currentX));
		}
	}

	/** Moves the position on by the time since the last call. */
	public void computeScroll() {
		long now = SystemClock.uptimeMillis();
		long elapsed = lastTime < 0 ? 16 : Math.min(100, now - lastTime);
		lastTime = now;
		if (edgeDirection != 0) {
			currentX = clamp(currentX + edgeDirection * EDGE_SPEED * elapsed / 1000f, minX, maxX);
		} else if (animating) {
			float step = Math.min(1f, APPROACH * elapsed / 16f);
			currentX += (targetX - currentX) * step;
			if (Math.abs(targetX - currentX) < 0.5f) {
				currentX = targetX;
				animating = false;
			}
		}
		notifyPosition();
	}

	private void animateTo(float x) {
		edgeDirection = 0;
		targetX = x;
		animating = targetX != currentX;
	}

	private void settle() {
		currentX = snap(currentX);
		targetX = currentX;
		notifyPosition();
	}

	/** Nearest item position inside the bounds. */
	private float snap(float x) {
		if (snapOffset > 0) {
			x = Math.round(x / snapOffset) * snapOffset;
		}
		return clamp(x, minX, maxX);
	}

	private static float clamp(float x, float min, float max) {
		return x < min ? min : (x > max ? max : x);
	}

	private void notifyPosition() {
		if (positionListener != null && snapOffset > 0) {
			int position = Math.round(currentX / snapOffset);
			if (position != lastPosition) {
				lastPosition = position;
				positionListener.onPositionChanged(position);
			}
		}
	}
}
