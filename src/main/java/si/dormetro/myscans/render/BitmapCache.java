package si.dormetro.myscans.render;

import android.graphics.Bitmap;
import android.util.LruCache;

class BitmapCache extends LruCache<String, Bitmap> {
	final DocumentManager owner;

	BitmapCache(DocumentManager owner, int maxSize) {
		super(maxSize);
		this.owner = owner;
	}

	/**
	 * Measured in kB to match the kB maxSize from DocumentManager.
	 */
	@Override
	protected int sizeOf(String key, Bitmap bitmap) {
	    // The cache size will be measured in kilobytes rather than
	    // number of items.
	    return bitmapSizeKb(key, bitmap);
	}
	
	protected int bitmapSizeKb(String key, Bitmap bitmap) {
		// Integer division: a bitmap under 1024 bytes counts as 0 toward the limit.
		return bitmap.getByteCount() / 1024;
	}
}
