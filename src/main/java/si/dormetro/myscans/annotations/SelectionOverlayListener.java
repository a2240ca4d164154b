package si.dormetro.myscans.annotations;

import android.view.View;

/**
 * The magnifier is shown at each point, and onReset hides it.
 */
class SelectionOverlayListener implements PointListener {
    final CropStampActivity activity;

    SelectionOverlayListener(CropStampActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPoint(float x, float y) {
        activity.magnifier.setVisibility(View.VISIBLE);
        activity.magnifier.showAt(x, y);
    }

    @Override
    public void onReset() {
        activity.magnifier.setVisibility(View.GONE);
    }
}
