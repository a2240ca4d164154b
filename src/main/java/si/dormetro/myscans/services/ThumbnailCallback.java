/*
 * Receives the array of rendered thumbnail bitmaps once loading completes.
 */
package si.dormetro.myscans.services;

import android.graphics.Bitmap;

public interface ThumbnailCallback {

    public void onThumbnailsLoaded(Bitmap[] bitmaps);

}
