/*
 * Keeps a shared list of spare ARGB_4444 bitmaps that callers borrow with obtain and hand back
 * with recycle, which ignores null. Both public methods lock on the class, so the list is only
 * touched by one thread at a time.
 */
package si.dormetro.filemanager.views;

import android.graphics.Bitmap;

import java.util.ArrayList;

class BitmapPool {
    private static ArrayList<Bitmap> pool = new ArrayList<Bitmap>();

    public synchronized static Bitmap obtain(int width, int height) {
        return pool.isEmpty() ? Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444) :
                reuseOrCreate(width, height, pool.remove(0));
    }

    private static Bitmap reuseOrCreate(int width, int height, Bitmap remove) {
        // Only the oldest spare is checked. One that is null, recycled or a different size is
        // dropped (and recycled if still live) and a new bitmap is made, so a 100x50 spare asked
        // for as 50x100 is discarded.
        if (remove == null || remove.isRecycled() || remove.getHeight() !=height || remove.getWidth() != width) {
            if (remove != null && !remove.isRecycled()) {
                remove.recycle();
            }
            remove = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        }
        return remove;
    }

    public synchronized static void recycle(Bitmap bmp) {
        if (bmp != null) {
            pool.add(bmp);
        }
    }
}
