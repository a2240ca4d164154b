/*
 * Callbacks for each processed preview frame with its edge coordinates, for the shutter moment,
 * and for each saved picture's path.
 */
package si.dormetro.myscans.camera;

import android.graphics.Bitmap;

public interface CameraPreviewListener {
    void onFrameProcessed(Bitmap bitmap, double[] coordinates, int width, int height);
    void onShutter();
    void onPictureSaved(String path, int rotation);
}
