/*
 * Tap-to-focus, which runs only when a camera is open, the preview is ready, no picture is being
 * taken and auto focus is enabled. It switches to auto focus mode if supported and starts a focus
 * pass. The pass's FocusCallback then restores the configured mode.
 */
package si.dormetro.myscans.camera;

import android.hardware.Camera;
import android.view.View;

import si.dormetro.myscans.util.CameraSettings;

class FocusOnClickListener implements View.OnClickListener {
    final CameraPreviewView preview;
    FocusOnClickListener(CameraPreviewView preview){
        this.preview = preview;
    }

    @Override
    public void onClick(View v) {
        if (preview.camera != null && preview.previewReady && !preview.takingPicture &&
                CameraSettings.isAutoFocusEnabled(preview.getContext())) {
            Camera.Parameters params = preview.camera.getParameters();


            if(params.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                preview.camera.setParameters(params);
            }
            preview.camera.autoFocus(new FocusCallback(this));
        }
    }
}
