package si.dormetro.myscans.annotations;

/**
 * 0 is View.VISIBLE. The magnifier is shown at each point, and onReset hides it with 8, View.GONE.
 */
class SelectionOverlayListener implements PointListener {
    final CropStampActivity activity;

    SelectionOverlayListener(CropStampActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPoint(float x, float y) {
        activity.magnifier.setVisibility(0);
        activity.magnifier.showAt(x, y);
    }

    @Override
    public void onReset() {
        activity.magnifier.setVisibility(8);
    }
}
