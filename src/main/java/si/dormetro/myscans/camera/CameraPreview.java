package si.dormetro.myscans.camera;

import android.hardware.Camera;

import java.util.List;

/**
 * The camera preview of CameraV2Activity: CameraPreviewView with the second screen's own focus
 * setting (auto focus on/off from the activity instead of the settings) and its names.
 */
public class CameraPreview extends CameraPreviewView {
    final CameraV2Activity activity;
    private boolean liveEdgeDetection;

    public CameraPreview(CameraV2Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public void setDisplayRotation(int rotation) {
        updateDisplayOrientation(rotation);
    }

    public void setScreenSize(int width, int height) {
        setTargetSize(width, height);
    }

    @Override
    public void setLiveEdgeDetection(boolean enabled) {
        liveEdgeDetection = enabled;
        super.setLiveEdgeDetection(enabled);
    }

    public boolean isLiveEdgeDetection() {
        return liveEdgeDetection;
    }

    /**
     * Degrees the device is turned by, as the orientation listener last reported.
     */
    public int getImageOrientation() {
        return imageOrientation;
    }

    /**
     * Null without a camera or without flash.
     */
    public List<String> getSupportedFlashModes() {
        return camera == null ? null : camera.getParameters().getSupportedFlashModes();
    }

    @Override
    public String getFlashMode() {
        return camera == null ? null : super.getFlashMode();
    }

    /**
     * Auto focus on: continuous (or single auto) focus; off: focus fixed at infinity where the
     * camera offers it.
     */
    public void updateFocusMode() {
        if (camera == null || activity == null) {
            return;
        }
        Camera.Parameters params = camera.getParameters();
        List<String> modes = params.getSupportedFocusModes();
        if (modes == null) {
            return;
        }
        if (activity.autoFocusEnabled && !activity.focusLocked) {
            if (modes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            } else if (modes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }
        } else if (!activity.autoFocusEnabled && modes.contains(Camera.Parameters.FOCUS_MODE_INFINITY)) {
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_INFINITY);
        }
        camera.setParameters(params);
    }
}
