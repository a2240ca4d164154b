/*
 * Runs on the UI thread once LoadBitmapThread has a bitmap. It gives the bitmap to the activity's
 * crop view, lays the view out again, redraws it and refreshes the activity's UI.
 */
package si.dormetro.myscans.annotations;

import android.graphics.Bitmap;

class ApplyBitmapRunnable implements Runnable {
    final LoadBitmapThread loadThread;
    final Bitmap bitmap;

    ApplyBitmapRunnable(LoadBitmapThread loadThread, Bitmap bitmap) {
        this.loadThread = loadThread;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        loadThread.activity.cropView.setBitmap(bitmap);
        loadThread.activity.cropView.updateLayout();
        loadThread.activity.cropView.invalidate();
        loadThread.activity.refreshUi();
    }
}
