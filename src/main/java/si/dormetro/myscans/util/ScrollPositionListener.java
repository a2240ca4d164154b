package si.dormetro.myscans.util;

/**
 * Told by FlingScroller when the item at its position changes.
 */
public interface ScrollPositionListener {
	public void onPositionChanged(int index);
}
