/*
 * Callback that receives a load task's bitmap, or null when none was produced.
 */
package si.dormetro.myscans.render;

import android.graphics.Bitmap;

public interface BitmapListener {
	public void onBitmapReady(Bitmap bitmap);
}
