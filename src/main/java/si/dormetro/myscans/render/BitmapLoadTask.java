/*
 * Runs one PageRequest on the owner's thread pool and hands the result back on the UI thread. In
 * prepare mode it only makes sure the page's original image file exists; otherwise it looks for a
 * bitmap in the owner's cache, keyed by the request string, and builds one on a miss.
 * deliverBitmap puts scaled bitmaps into the cache and calls the listener. It reads the request
 * and cacheKey fields that loadInBackground sets, so it depends on loadInBackground having run
 * first.
 */
package si.dormetro.myscans.render;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import si.dormetro.myscans.util.BitmapLoader;
import si.dormetro.myscans.util.DebugFlags;

/**
 * Loads page bitmaps from a document in background thread. 
 *
 */
public class BitmapLoadTask extends AsyncTask {
	final DocumentManager owner;
	PageRequest request;
	String cacheKey;
	boolean prepareOnly = false;
	BitmapListener listener;

	
	public BitmapLoadTask(DocumentManager owner, BitmapListener listener) {
		this.owner = owner;
		this.listener = listener;
	}

	public BitmapLoadTask(DocumentManager owner, boolean prepareOnly) {
		this.owner = owner;
		this.prepareOnly = prepareOnly;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return loadInBackground((PageRequest[])params);
	}
	
	@Override
	protected void onPostExecute(Object result) {
		deliverBitmap((Bitmap)result);
	}
	
	protected Bitmap loadInBackground(PageRequest...requests) {
		request = requests[0];
		Bitmap bitmap = null;
		
		// A missing page or a non-positive size gives null without touching the cache, and the
		// listener is then called with null.
		if (request.page == null || request.width <= 0 || request.height <= 0) {
			return null;
		}
		// do not generate bitmaps if not needed
		if (prepareOnly) {
			request.page.ensureOriginal();
			return null;
		}
		
		// Example key: a page id "a-b.jpg" at 200×300 gives "a-b.jpg_200.0_300.0". Building the
		// key also records the page id in the page's tempFiles, so ScanPage.deleteTempFiles can
		// later recycle this entry by prefix.
		cacheKey = request.toString();
		bitmap = owner.bitmapCache.get(cacheKey);

		// A recycled bitmap counts as a miss, and its stale entry is dropped before a new bitmap
		// is built.
		if (bitmap == null || bitmap.isRecycled()) {
			owner.bitmapCache.remove(cacheKey);
			if (isCancelled()) {
				if (DebugFlags.DEBUG) {
					System.out.println("Canceled request " + request.getPageIndex());
				}
				bitmap = null;
			} else {
				
				// A full-size request decodes the page's whole image at the chosen quality.
				if (request.fullSize) { 
					Bitmap.Config config = request.highQuality ?
							Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
							bitmap = request.page.toBitmap(config);
				} else {
					// A page with no image file yet is rendered straight from the PDF at the
					// requested size; otherwise its image file is scaled down.
					String imagePath = request.page.getImagePath();
					if (imagePath == null) {
						bitmap = owner.renderPage(request.page, request.width, request.height,
								(int)request.page.rotation, 
								Bitmap.Config.RGB_565);
					} else {
						bitmap = BitmapLoader.loadScaled(imagePath,
								request.width, request.height, (int)request.page.rotation);
					}
				} 
			}
		}
		return bitmap;
	}
	
	protected void deliverBitmap(Bitmap bitmap) {
		if (bitmap == null) {
			if (listener != null) {
				listener.onBitmapReady(bitmap);
			}
		} else if (! isCancelled() ) {
			// Full-size bitmaps are handed to the listener but never cached.
			if (! request.fullSize) {
				//save to cache if needed 
				owner.bitmapCache.put(cacheKey, bitmap);
				if (DebugFlags.DEBUG) {
					System.out.println("Added new bitmap " + cacheKey + " size:" + 
							owner.bitmapCache.size() + "kB/" + owner.bitmapCache.maxSize() + 
							"kB free memory: " + Runtime.getRuntime().freeMemory() / 1024 + "kB");
				}
			}
			if (listener != null) {
				listener.onBitmapReady(bitmap);
			}
		}
	}
}
