/*
 * Clears the file view's loading flag, puts its finished bitmap in the image view and fades that
 * view to full opacity over 200 ms.
 */
package si.dormetro.filemanager.views;

import android.widget.ImageView;

class BitmapFadeInRunnable implements Runnable {
    private final FMFileView fileView;
    private final ImageView imageView;

    BitmapFadeInRunnable(FMFileView fileView, ImageView imageView) {
        this.fileView = fileView;
        this.imageView = imageView;
    }

    @Override
    public void run() {

        fileView.loading = false;
        imageView.setImageBitmap(fileView.bitmap);

        //fade in the new image
        imageView.animate().alpha(1.0f).setDuration(200).start();
    }
}
