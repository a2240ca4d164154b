/*
 * A horizontal, centred row of page indicator images. Index 0 uses the fm_lupica_* images and
 * every later index uses fm_pikica_*. The _bela variant marks the current page and _siva marks the
 * others. createDots builds the row once. setActivePage only swaps images. updateDots (also
 * reached through update) grows, hides and re-images the stored views so that they match a new
 * page count.
 */
package si.dormetro.filemanager.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

import si.dormetro.filemanager.DrawableIds;

public class FMPagerDots extends LinearLayout {

    private final static String TAG = FMPagerDots.class.getSimpleName();

    /**
     * Dots are stored in page order. No code here removes an entry, so the list only grows and
     * surplus dots are just hidden.
     */
    private ArrayList<ImageView> dotViews;

    public FMPagerDots(Context context) {
        super(context);
        dotViews = new ArrayList<ImageView>();
    }

    public FMPagerDots(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotViews = new ArrayList<ImageView>();
    }

    public FMPagerDots(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        dotViews = new ArrayList<ImageView>();
    }

    /**
     * Appends dots without clearing earlier ones. For 3 pages with currentPage 1, index 0 gets
     * fm_lupica_siva, index 1 gets fm_pikica_bela_drawable and index 2 gets
     * fm_pikica_siva_drawable.
     */
    public void createDots(int pageCount, int currentPage) {
        this.setGravity(Gravity.CENTER);
        for (int i = 0; i < pageCount; i++) {
            ImageView dotView = new ImageView(getContext());
            dotView.setPadding(2,0,2,0);
            if (i == 0) // first page has its own icon
            {
                if (i == currentPage)
                    dotView.setImageResource(DrawableIds.fm_lupica_bela);
                else
                    dotView.setImageResource(DrawableIds.fm_lupica_siva);
            } else    // other pages - dot
            {
                if (i == currentPage)
                    dotView.setImageResource(DrawableIds.fm_pikica_bela_drawable);
                else
                    dotView.setImageResource(DrawableIds.fm_pikica_siva_drawable);
            }
            dotViews.add(dotView);
            addView(dotView);
        }
    }

    /**
     * Walks every stored dot, including hidden ones, and does not change visibility. A pageNumber
     * outside the range leaves every dot in its non-current image.
     */
    public void setActivePage(int pageNumber) {
        int i = 0;
        for (ImageView dotView : dotViews) {
            if (i == 0) // first page has its own icon
            {
                if (i == pageNumber)
                    dotView.setImageResource(DrawableIds.fm_lupica_bela);
                else
                    dotView.setImageResource(DrawableIds.fm_lupica_siva);
            } else    // other pages - dot
            {
                if (i == pageNumber)
                    dotView.setImageResource(DrawableIds.fm_pikica_bela_drawable);
                else
                    dotView.setImageResource(DrawableIds.fm_pikica_siva_drawable);
            }
            i++;
        }
    }

    public void update(int nrDots, int currPage) {
        updateDots(nrDots, currPage);
    }

    public void updateDots(int nrDots, int currPage) {
        if (dotViews.size() > nrDots) {
            // Indices from nrDots on are hidden; the loop below shows the rest.
            for (int i = nrDots; i < dotViews.size(); i++) {
                dotViews.get(i).setVisibility(View.GONE);
            }
        }

        // Example with 5 stored dots, nrDots 3 and currPage 2. Indices 3 and 4 went GONE above,
        // and 0 to 2 are made visible with index 2 highlighted. With nrDots 7, two new views are
        // created and appended.
        for (int i = 0; i < nrDots; i++) {
            ImageView dotView;
            if (i < dotViews.size()) {
                dotView = dotViews.get(i);
            } else {
                dotView = new ImageView(getContext());
                dotViews.add(dotView);
                addView(dotView);
            }
            dotView.setPadding(2,0,2,0);
            if (i == 0) // first page has its own icon
            {
                if (i == currPage) {
                    dotView.setImageResource(DrawableIds.fm_lupica_bela);
                    dotView.setVisibility(View.VISIBLE);
                } else {
                    dotView.setImageResource(DrawableIds.fm_lupica_siva);
                    dotView.setVisibility(View.VISIBLE);
                }
            } else    // other pages - dot
            {
                if (i == currPage) {
                    dotView.setImageResource(DrawableIds.fm_pikica_bela_drawable);
                    dotView.setVisibility(View.VISIBLE);
                } else {
                    dotView.setImageResource(DrawableIds.fm_pikica_siva_drawable);
                    dotView.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
