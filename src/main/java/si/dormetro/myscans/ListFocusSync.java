/*
 * HorizontalListView.setGetItemFocusFromScroller(true) installs this as the scroller's position
 * listener. Each index it reports becomes the list's focused item through setFocusedItem, which
 * clamps the index.
 */
package si.dormetro.myscans;

import si.dormetro.myscans.util.DebugFlags;
import si.dormetro.myscans.util.ScrollPositionListener;

class ListFocusSync implements ScrollPositionListener {
	final HorizontalListView owner;

	ListFocusSync(HorizontalListView owner) {
		this.owner = owner;
	}

	@Override
	public void onPositionChanged(int index) {
		if(DebugFlags.enabled) System.out.println("List new position " + index + " scrollx:" + owner.getScrollX());
		owner.setFocusedItem(index);
	}
}
