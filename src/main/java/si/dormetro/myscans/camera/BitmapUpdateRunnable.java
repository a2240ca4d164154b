/*
 * Runnable that shows a new bitmap in the activity's testPreview. It clears the image first, sets
 * the bitmap, then invalidates the view so it redraws.
 */
package si.dormetro.myscans.camera;

import android.graphics.Bitmap;

class BitmapUpdateRunnable implements Runnable {
    final LiveEdgeDetectionActivity activity;
    final Bitmap bitmap;

    BitmapUpdateRunnable(LiveEdgeDetectionActivity activity, Bitmap bitmap){
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        activity.testPreview.setImageBitmap(null);
        activity.testPreview.setImageBitmap(bitmap);
        activity.testPreview.invalidate();
    }
}
