/*
 * Scales the handler's content view with a pinch and pans it with the pinch focus. onScaleBegin
 * records the starting scale, a pivot and the view's position; onScale rebuilds scale and position
 * from those on each event; onScaleEnd snaps to bounds unless the listener allows the final scale.
 * Setting handler.scaling makes drags wait during the zoom.
 */
package si.dormetro.myscans.views;

import android.view.ScaleGestureDetector;

class ViewPinchZoomListener
        extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    /**
     * The view touch handler to which we forward pinch/zoom actions
     */
    final ViewTouchHandler handler;

    /**
     * Start scale at the beginning of the scale gesture
     */
    float startScale = 1;

    /**
     * Pivot of the scale
     */
    float pivotX, pivotY;

    /**
     * View position/offset at the beginning of the scale
     */
    float lastTranslateX, lastTranslateY, offsetX, offsetY;

    /**
     * Last known focus position
     */
    float lastFocusX, lastFocusY;

    /**
     * Initialization constructor
     *
     * @param handler the handler
     */
    ViewPinchZoomListener(final ViewTouchHandler handler) {
        this.handler = handler;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        handler.scaling = true;

        startScale = handler.contentView.getScaleX();
        // The pivot is half the handler's size minus the focus offset from the view's screen
        // position, divided by the starting scale to get unscaled units.
        pivotX = (handler.getWidth() / 2.0f)
                - (detector.getFocusX() - handler.getViewXOnScreen())
                / startScale;
        pivotY = (handler.getHeight() / 2.0f)
                - (detector.getFocusY() - handler.getViewYOnScreen())
                / startScale;

        lastTranslateX =
                handler.contentView.getX();
        lastTranslateY =
                handler.contentView.getY();

        // This is the shift the starting scale already applies about the pivot, which onScale
        // subtracts; e.g. a pivot of 100 at scale 2 gives 100.
        offsetX =
                pivotX * handler.contentView.getScaleX() - pivotX;
        offsetY =
                pivotY * handler.contentView.getScaleY() - pivotY;

        // For scrolling simultaneously
        lastFocusX = detector.getFocusX();
        lastFocusY = detector.getFocusY();

        return super.onScaleBegin(detector);
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        if (handler.contentView == null) return super.onScale(detector);

        float newScale = startScale * detector.getScaleFactor();
        if (newScale > handler.maxScale) {
            // Overshoot past maxScale keeps only 5%: with maxScale 4, a raw 6 becomes 6 - 2 * 0.95
            // = 4.1.
            newScale -= (newScale - handler.maxScale) * 0.95f;
        }

        float x = pivotX * newScale - pivotX;
        float y = pivotY * newScale - pivotY;

        // Adding the focus movement since the last event pans the view along with the pinch.
        lastTranslateX += detector.getFocusX() - lastFocusX;
        lastTranslateY += detector.getFocusY() - lastFocusY;

        handler.contentView.setScaleX(newScale);
        handler.contentView.setScaleY(newScale);

        handler.contentView.setX(x - offsetX + lastTranslateX);
        handler.contentView.setY(y - offsetY + lastTranslateY);

        lastFocusX = detector.getFocusX();
        lastFocusY = detector.getFocusY();

        if (handler.listener != null) handler.listener.onScaleChanged(newScale);

        return super.onScale(detector);
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        // With no listener, every pinch ends in a snap to bounds.
        if (handler.listener == null || !handler.listener.isScaleAllowed(
                handler.contentView.getScaleX())) {
            handler.snapToBounds();
        }
        super.onScaleEnd(detector);
    }
}
