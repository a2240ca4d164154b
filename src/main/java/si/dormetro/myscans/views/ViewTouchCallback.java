package si.dormetro.myscans.views;

/**
 * Receives gestures from the view touch handler. isScaleAllowed is asked when a pinch ends, and
 * false makes the handler snap to its bounds.
 */
public interface ViewTouchCallback {
    /**
     * Called when a single tap is confirmed
     */
    void onSingleTap();

    /**
     * Called when double touch event is registered
     */
    void onDoubleTap();

    /**
     * Called when the content view was scaled
     *
     * @param scale new scale
     */
    void onScaleChanged(final float scale);

    /**
     * Check whether a given scaling is allowed
     *
     * @param scale current scale of the content view
     * @return <code>true</code> if scaling value is allowed
     */
    boolean isScaleAllowed(final float scale);
}
