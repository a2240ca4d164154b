package si.dormetro.filemanager.views;

import android.content.Context;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

/**
 * Scroller that always scrolls with a fixed duration
 */
public class DurationScroller extends Scroller {

    final FMPager pager;
    int duration;

    public DurationScroller(final FMPager pager, Context context, int duration) {
        super(context, new DecelerateInterpolator());
        this.pager = pager;
        this.duration = duration;
    }

    /**
     * Every scroll takes this.duration with deceleration, so page flips always take the same time
     * however far they go.
     */
    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // Ignore received duration, use fixed one instead
        super.startScroll(startX, startY, dx, dy, this.duration);
    }
}
