/*
 * Acts as a touch interceptor for the filter popup. It dismisses the popup on a touch outside its
 * window and consumes that event. Other touches return false and go on to the popup's content.
 */
package si.dormetro.myscans.ui;

import android.view.MotionEvent;
import android.view.View;

class FilterDismissTouchListener implements View.OnTouchListener {
    final FilterPopup owner;

    FilterDismissTouchListener(FilterPopup owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean handled = false;
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            owner.dismiss();
            // eat the handling of event
            handled = true;
        }
        return handled;
    }
}
