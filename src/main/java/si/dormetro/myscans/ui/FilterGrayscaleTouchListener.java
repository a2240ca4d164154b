/*
 * Handles touches on the grayscale row of the filter popup. It dims the row to half alpha on press
 * and restores it on release. It selects GRAYSCALE only when the release point lies inside the
 * row.
 */
package si.dormetro.myscans.ui;

import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

class FilterGrayscaleTouchListener implements View.OnTouchListener {
    final FilterPopup owner;
    final LinearLayout layout;

    FilterGrayscaleTouchListener(FilterPopup owner, LinearLayout layout) {
        this.owner = owner;
        this.layout = layout;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                layout.setAlpha(0.5f);
                break;
            case MotionEvent.ACTION_UP:
                layout.setAlpha(1.0f);
                if (event.getX() > 0 && event.getX() < layout.getWidth()
                        && event.getY() > 0 && event.getY() < layout.getHeight())
                    owner.setMode(FilterMode.GRAYSCALE);
                break;
        }
        // Returning true consumes every event, so the row keeps receiving the rest of the gesture
        // after DOWN.
        return true;
    }
}
