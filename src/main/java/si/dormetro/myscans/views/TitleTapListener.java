package si.dormetro.myscans.views;

import android.view.MotionEvent;
import android.view.View;
import si.dormetro.myscans.util.DebugFlags;

/**
 * Forwards taps on the title to the navigation bar, split by where the finger lifts: on a 1000 px
 * bar, x below 300 is left, above 700 is right, and between does nothing.
 */
class TitleTapListener implements View.OnTouchListener {
    /**
     * Navigation bar to which we forward touches
     */
    final TopNavigationBar navigationBar;

    /**
     * Creates the listener
     *
     * @param navigationBar the navigation bar
     */
    TitleTapListener(TopNavigationBar navigationBar) {
        this.navigationBar = navigationBar;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_UP triggers a click.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // Left 30% and right 30% of the bar act as buttons
                if (event.getX() < navigationBar.getWidth() * 0.3f) {
                    if (DebugFlags.enabled) {
                        System.out.println("Title left");
                    }
                    navigationBar.notifyLeftClicked();
                } else if (event.getX() > navigationBar.getWidth() * 0.7f) {
                    if (DebugFlags.enabled) {
                        System.out.println("Title right");
                    }
                    navigationBar.notifyRightClicked();
                }
                break;
        }
        // Every event is consumed, including those that trigger nothing.
        return true;
    }
}
