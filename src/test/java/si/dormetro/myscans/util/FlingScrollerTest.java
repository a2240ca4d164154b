/*
 * Drives FlingScroller through touch, release and fling calls. settle advances the clock in 16 ms
 * frames so each animation finishes, and the position listener collects the item indices reported
 * on snapping.
 */
package si.dormetro.myscans.util;

import static org.junit.Assert.*;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class FlingScrollerTest {
	static void settle(FlingScroller scroller) {
		// A cap of 100 frames (1.6 s) keeps a scroller that never stops from hanging the test.
		for (int i = 0; i < 100 && scroller.isScrolling(); i++) {
			ShadowSystemClock.advanceBy(Duration.ofMillis(16));
			scroller.computeScroll();
		}
	}

	@Test
	public void snapsToItemsInsideTheBoundsAndReportsTheItem() {
		FlingScroller scroller = new FlingScroller();
		List<Integer> items = new ArrayList<Integer>();
		scroller.setPositionListener(items::add);
		scroller.setBounds(0, 400, 50, 200);
		scroller.setSnapOffset(100);

		scroller.touchesBegan(300);
		// Moving the finger from 300 to 130 scrolls by 170, so x = 0 + 170.
		scroller.touchesMoved(300, 130);
		assertEquals(170, scroller.getCurrentX());
		scroller.release();
		settle(scroller);
		// Released at 170, it snaps to the nearest multiple of the 100 snap offset, 200, which is
		// reported as item 2.
		assertEquals(200, scroller.getCurrentX());
		assertEquals(Integer.valueOf(2), items.get(items.size() - 1));

		scroller.touchesBegan(0);
		scroller.touchesMoved(0, 500);
		// A 500-pixel drag past the start stops at -50.
		assertEquals(-50, scroller.getCurrentX());
		scroller.fling(-3000);
		settle(scroller);
		// The fling ends at 400, the upper bound.
		assertEquals(400, scroller.getCurrentX());
		scroller.jumpToItem(1);
		assertEquals(100, scroller.getCurrentX());
	}
}
