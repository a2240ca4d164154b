/*
 * Loads the activity's file off the UI thread, then posts the bitmap to ApplyBitmapRunnable on the
 * UI thread. With edge detection on, the image is loaded as an OpenCV Mat, run through
 * EdgeDetector and converted to an ARGB_8888 bitmap. Otherwise it is decoded as a bitmap directly.
 */
package si.dormetro.myscans.annotations;

import android.graphics.Bitmap;

import org.opencv.android.Utils;
import org.opencv.core.Mat;

import si.dormetro.myscans.util.BitmapLoader;
import si.dormetro.myscans.util.EdgeDetector;

class LoadBitmapThread extends Thread {
    final CropStampActivity activity;

    LoadBitmapThread(CropStampActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        super.run();
        Bitmap bitmap;
        if (activity.edgeDetection) {
            Mat mat = EdgeDetector.detect(BitmapLoader.loadMat(activity.filePath, 0, true), true, null);
            // matToBitmap needs a bitmap of the Mat's size.
            bitmap = Bitmap.createBitmap(mat.width(), mat.height(), android.graphics.Bitmap.Config.ARGB_8888);
            Utils.matToBitmap(mat, bitmap);
        } else {
            bitmap = BitmapLoader.loadBitmap(activity.filePath, Bitmap.Config.ARGB_8888, 0);
        }
        activity.runOnUiThread(new ApplyBitmapRunnable(this, bitmap));
    }
}
