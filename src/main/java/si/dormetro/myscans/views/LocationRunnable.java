package si.dormetro.myscans.views;

/**
 * Reads where the source thumbnail is once it has settled, and the viewer's touch bounds.
 */
class LocationRunnable implements Runnable {
    final PageViewer viewer;

    LocationRunnable(PageViewer viewer) {
        this.viewer = viewer;
    }

    @Override
    public void run() {
        if (viewer.sourceView != null) {
            viewer.sourceView.getLocationOnScreen(viewer.location);
        }
        if (viewer.annotationView != null) {
            viewer.updateTouchBounds();
        }
    }
}
