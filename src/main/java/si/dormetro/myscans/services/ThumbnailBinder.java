/*
 * Binder for the thumbnail service. A client calls loadThumbnails with a file path, page size,
 * margin and count, and the call is forwarded to the owning service together with the callback
 * that receives the bitmaps.
 */
package si.dormetro.myscans.services;

import android.os.Binder;

public class ThumbnailBinder extends Binder {

    final ThumbnailService service;

    public ThumbnailBinder(ThumbnailService service) {
        super();
        this.service = service;
    }

    /**
     * Renders thumbnailsCount pages from page margin (the first page to render).
     */
    public void loadThumbnails(String filePath, int pageWidth, int pageHeight, int margin, int thumbnailsCount, ThumbnailCallback callback) {
        service.requestThumbnails(filePath, pageWidth, pageHeight, thumbnailsCount, margin, callback);
    }

}
