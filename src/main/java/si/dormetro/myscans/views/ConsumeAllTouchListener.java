/*
 * Consumes every touch event on the view it is attached to.
 */
package si.dormetro.myscans.views;

import android.view.MotionEvent;
import android.view.View;

class ConsumeAllTouchListener implements View.OnTouchListener {
    /**
     * The view touch handler this listener belongs to
     */
    final ViewTouchHandler handler;

    ConsumeAllTouchListener(ViewTouchHandler handler) {
        this.handler = handler;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true for ACTION_DOWN too keeps the rest of each gesture coming here.
        return true;
    }
}
