/*
 * Turns detector gestures into actions on a shared ViewTouchHandler: taps go to its listener, and
 * drags either move its content view or set its consumed flag. It shares the moved, scaling,
 * scrollable and consumed fields with the handler and with the pinch listener, which sets scaling
 * during a zoom. onDown resets moved at the start of each gesture.
 */
package si.dormetro.myscans.views;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

class ViewGestureListener extends GestureDetector.SimpleOnGestureListener {
    /**
     * The view touch handler to which we forward the gesture actions
     */
    final ViewTouchHandler handler;

    /**
     * Initialization constructor
     *
     * @param handler the handler
     */
    ViewGestureListener(final ViewTouchHandler handler) {
        this.handler = handler;
    }

    @Override
    public boolean onSingleTapConfirmed(final MotionEvent e) {
        Log.e(ViewTouchHandler.TAG, "Single touch");
        if (handler.listener != null) {
            handler.listener.onSingleTap();
        }
        return true;
    }

    @Override
    public boolean onDown(final MotionEvent e) {
        // This makes the first scroll of each gesture only run the edge check before the content
        // can move.
        handler.moved = false;
        return true;
    }

    @Override
    public boolean onScroll(final MotionEvent e1, final MotionEvent e2,
                            float distanceX, float distanceY) {
        // Don't scroll while zooming
        if (handler.scaling) return false;

        // Move the content once dragging has started; otherwise flag
        // horizontal drags that go past the view region bounds
        if (handler.moved && handler.scrollable) {
            // distanceX is the old position minus the new one, so a 10px rightward drag gives -10
            // and raises X by 10.
            handler.contentView.setX(handler.contentView.getX() - distanceX);
            handler.contentView.setY(handler.contentView.getY() - distanceY);
        } else if (Math.abs(distanceX) > Math.abs(distanceY)) {
            if (handler.getViewRegionRightBound() >=
                    handler.contentView.getTranslationX() && distanceX > 0) {
                handler.consumed = true;
            } else if (handler.getViewRegionXBound() <=
                    handler.contentView.getTranslationX() && distanceX < 0) {
                handler.consumed = true;
            }
        }

        handler.moved = true;
        return true;
    }

    @Override
    public boolean onDoubleTap(final MotionEvent e) {
        Log.e(ViewTouchHandler.TAG, "Double touch");
        if (handler.listener != null) handler.listener.onDoubleTap();
        return true;
    }
}
