/*
 * Scroller that makes every scroll of the ViewPager it is placed in last scrollDuration
 * milliseconds, 700 here, whatever duration the pager asks for.
 */
package si.dormetro.myscansfree.activities;

import android.content.Context;
import android.widget.Scroller;

public class PurchaseProScroller extends Scroller {

    final PurchaseProVersionActivity activity;
    private int scrollDuration = 700;

    public PurchaseProScroller(PurchaseProVersionActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // Ignore received duration, use fixed one instead
        super.startScroll(startX, startY, dx, dy, scrollDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        // The four-argument form is overridden as well, because Scroller would otherwise apply its
        // own default duration to it.
        super.startScroll(startX, startY, dx, dy, scrollDuration);
    }
}
