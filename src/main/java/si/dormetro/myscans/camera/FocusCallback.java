/*
 * After each auto-focus pass, successful or not, reapplies the focus mode that applyFocusMode
 * chooses, replacing the auto mode set for the tap.
 */
package si.dormetro.myscans.camera;

import android.hardware.Camera;

class FocusCallback implements Camera.AutoFocusCallback {
    final FocusOnClickListener clickListener;
    FocusCallback(FocusOnClickListener clickListener){
        this.clickListener = clickListener;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        Camera.Parameters params = clickListener.preview.applyFocusMode(null);

        clickListener.preview.camera.setParameters(params);
    }
}
