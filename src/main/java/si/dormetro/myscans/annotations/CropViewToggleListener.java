/*
 * Hides the crop view's crop overlay while the magnifier is active and shows it again when
 * magnifying ends.
 */
package si.dormetro.myscans.annotations;

import si.dormetro.myscans.cropper.MagnifierListener;

class CropViewToggleListener implements MagnifierListener {
    final CropStampActivity activity;

    CropViewToggleListener(CropStampActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMagnifyStart() {
        activity.cropView.setCropOverlayVisible(false);
    }

    @Override
    public void onMagnifyEnd() {
        activity.cropView.setCropOverlayVisible(true);
    }
}
