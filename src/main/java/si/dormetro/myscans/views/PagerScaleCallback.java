package si.dormetro.myscans.views;

/**
 * Zoom gestures on the viewer: a single tap toggles the bars, a double tap zooms in or back, and
 * pinching the page below its size closes the viewer.
 */
class PagerScaleCallback implements ViewTouchCallback {
    /** Scale below which a pinch closes the viewer. */
    private static final float CLOSE_SCALE = 0.8f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    final PageViewer viewer;

    PagerScaleCallback(PageViewer viewer) {
        this.viewer = viewer;
    }

    @Override
    public void onSingleTap() {
        if (viewer.pageViewerListener != null) {
            viewer.pageViewerListener.onPageTapped(viewer.getCurrentItem());
        }
    }

    @Override
    public void onDoubleTap() {
        if (viewer.annotationView == null) {
            return;
        }
        float scale = viewer.annotationView.getScaleX() > 1f ? 1f : DOUBLE_TAP_SCALE;
        viewer.annotationView.animate().cancel();
        viewer.annotationView.animate().scaleX(scale).scaleY(scale).translationX(0).translationY(0).start();
    }

    @Override
    public void onScaleChanged(float scale) {
    }

    @Override
    public boolean isScaleAllowed(float scale) {
        if (scale < CLOSE_SCALE && !viewer.annotationMode) {
            viewer.close();
            return true;
        }
        return false;
    }
}
