/*
 * Runs one thumbnail render off the UI thread. doInBackground passes the request to the service's
 * renderThumbnails, and onPostExecute, on the UI thread, hands the resulting bitmaps to
 * publishBitmaps.
 */
package si.dormetro.myscans.services;

import android.graphics.Bitmap;
import android.os.AsyncTask;

class ThumbnailTask extends AsyncTask<ThumbnailRequest, Void, Bitmap[]> {

    final ThumbnailService service;

    ThumbnailTask(ThumbnailService service) {
        super();
        this.service = service;
    }

    @Override
    protected void onPostExecute(Bitmap[] bitmaps) {
        publishBitmaps(bitmaps);
    }

    @Override
    protected Bitmap[] doInBackground(ThumbnailRequest... requests) {
        return loadBitmaps(requests);
    }

    protected Bitmap[] loadBitmaps(ThumbnailRequest... params) {
        // Only the first request is rendered; any further requests passed to execute are ignored.
        ThumbnailRequest request = params[0];
        return service.renderThumbnails(request);
    }

    protected void publishBitmaps(Bitmap[] bitmaps) {
        super.onPostExecute(bitmaps);
    }
}
