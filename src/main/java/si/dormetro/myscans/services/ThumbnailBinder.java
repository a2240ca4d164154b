package si.dormetro.myscans.services;

import android.os.Binder;

/**
 * Forwards thumbnail requests to the ThumbnailService it was built with.
 */
public class ThumbnailBinder extends Binder {

    final ThumbnailService service;

    public ThumbnailBinder(ThumbnailService service) {
        super();
        this.service = service;
    }

    /**
     * Every argument passes unchanged to requestThumbnails.
     */
    public void loadThumbnails(String filePath, int pageWidth, int pageHeight, int margin, int thumbnailsCount, ThumbnailCallback callback) {
        service.requestThumbnails(filePath, pageWidth, pageHeight, margin, thumbnailsCount, callback);
    }

}
