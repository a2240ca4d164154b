/*
 * A ViewPager that, in edit mode or when Preferences reports visible, pins the scroll so it cannot
 * go left of the first page. Otherwise, when it is dragged past the start and page 0 is a
 * SearchFragment, it fades the color layer in as the drag grows, from 0 to 0.72 of full alpha, and
 * reports that alpha to the scroll listener. Any non-negative scroll resets the layer to
 * transparent. setMyScroller swaps in a scroller with a fixed duration.
 */
package si.dormetro.filemanager.views;

import android.content.Context;
import android.graphics.Point;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import java.lang.reflect.Field;

import si.dormetro.filemanager.ViewIds;
import si.dormetro.filemanager.folders.Preferences;

public class FMPager extends ViewPager {

    private static final String TAG = FMPager.class.getSimpleName();

    protected boolean editMode;
    protected OffsetListener scrollListener;

    public void setInEditMode(boolean editMode){
        this.editMode = editMode;
    }

    public void setOnPagerScrollListener(OffsetListener offsetListener){
        this.scrollListener = offsetListener;
    }

    public FMPager(Context context) {
        super(context);
    }

    public FMPager(Context context, AttributeSet a){
        super(context, a);
    }

    /**
     * Replaces the support ViewPager's private mScroller through reflection; if the field cannot
     * be found or set, the trace is printed and the old scroller stays.
     */
    public void setMyScroller(int duration) {
        try {
            Class<?> viewpager = ViewPager.class;
            Field scroller = viewpager.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            scroller.set(this, new DurationScroller(this, this.getContext(), duration));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        if((editMode || Preferences.getInstance().isVisible()) && (l < 0)){
            // Restoring the old x cancels the overscroll and skips the normal scroll callback.
            FMPager.this.setScrollX(oldl);
        }else {
            super.onScrollChanged(l, t, oldl, oldt);
            if (l < 0) {
                // The adapter must be a FilePagerAdapter, or this cast throws.
                FilePagerAdapter adapter = (FilePagerAdapter) getAdapter();
                PagedFileFragment zeroPage = adapter.findPage(0);
                if (zeroPage instanceof SearchFragment) {
                    View colorLayer = this.getRootView().findViewById(ViewIds.color_layer);
                    Display display = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                    Point point = new Point();
                    display.getSize(point);
                    int screenWidth = point.x;
                    // For example, width 1080 and l = −540 give 0.5 × 0.72 = 0.36 alpha.
                    float percent = ((float) Math.abs(l) / screenWidth);
                    float alpha = percent * 0.72f;
                    colorLayer.setAlpha(alpha);
                    if (this.scrollListener != null) {
                        scrollListener.onScrolled(alpha);
                    }
                }
            } else {
                View colorLayer = this.getRootView().findViewById(ViewIds.color_layer);
                // The alpha is set only when it is not already 0.
                if (colorLayer.getAlpha() != 0) {
                    colorLayer.setAlpha(0);
                }
            }
        }
    }
}
