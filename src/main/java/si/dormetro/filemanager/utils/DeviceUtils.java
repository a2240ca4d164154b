package si.dormetro.filemanager.utils;

import android.hardware.Camera;

/** Facts about the device that the file manager's screens depend on. */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    /** True when the device has at least one camera, so a photo can start a document. */
    public static boolean hasCamera() {
        return Camera.getNumberOfCameras() > 0;
    }
}
