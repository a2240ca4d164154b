/*
 * Forwards the camera's shutter moment to the preview's listener, if one is set.
 */
package si.dormetro.myscans.camera;

import android.hardware.Camera;

class ShutterCallbackHandler implements Camera.ShutterCallback {
    final CameraPreviewView preview;

    ShutterCallbackHandler(CameraPreviewView preview){
        this.preview = preview;
    }

    @Override
    public void onShutter() {
        if(preview.previewListener != null)
            preview.previewListener.onShutter();
    }
}
