/*
 * Cancel callback bound to one stamp; it removes that stamp from the drawing view's list when it
 * is cancelled.
 */
package si.dormetro.myscans.annotations;

class StampRemoveListener implements CancelListener {
    final StampOverlay stamp;
    final StampDrawingView view;

    StampRemoveListener(StampDrawingView view, StampOverlay stamp) {
        this.view = view;
        this.stamp = stamp;
    }

    @Override
    public void onCancel() {
        view.stamps.remove(stamp);
    }
}
