package si.dormetro.myscans.services;

/**
 * One thumbnail job of the ThumbnailService: up to count pages of the PDF at path, from startPage,
 * each rendered into width x height, handed to callback.
 */
class ThumbnailRequest {
    final ThumbnailService service;
    final String path;
    final int width;
    final int height;
    final int count;
    final int startPage;
    final ThumbnailCallback callback;

    ThumbnailRequest(ThumbnailService service, String path, int width, int height, int count, int startPage,
            ThumbnailCallback callback) {
        this.service = service;
        this.path = path;
        this.width = width;
        this.height = height;
        this.count = count;
        this.startPage = startPage;
        this.callback = callback;
    }
}
