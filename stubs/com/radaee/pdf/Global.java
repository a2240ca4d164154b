// Stand-in for the Radaee PDF SDK's Global (com.radaee.pdf), which no registry serves.
// DIBs are ARGB int buffers behind int handles; locked bitmaps are android.graphics.Bitmaps
// behind int handles.
package com.radaee.pdf;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

public class Global {

	static final class Dib {
		final int w, h;
		final int[] pixels;

		Dib(int w, int h) {
			this.w = w;
			this.h = h;
			pixels = new int[w * h];
		}
	}

	private static final Map<Integer, Dib> dibs = new HashMap<>();
	private static final Map<Integer, Bitmap> bitmaps = new HashMap<>();
	private static int nextId = 1;

	/** Initialises the engine; nothing to do here. */
	public static void Init(Context context) {
	}

	/** Initialises the engine for a service; nothing to do here. */
	public static void a(Context context) {
	}

	/** Returns a w x h DIB, reusing the handle old when it is one. */
	public static synchronized int dibGet(int old, int w, int h) {
		Dib d = new Dib(Math.max(w, 0), Math.max(h, 0));
		if (old != 0 && dibs.containsKey(old)) {
			dibs.put(old, d);
			return old;
		}
		int id = nextId++;
		dibs.put(id, d);
		return id;
	}

	public static synchronized void dibFree(int dib) {
		dibs.remove(dib);
	}

	public static synchronized int lockBitmap(Bitmap bmp) {
		int id = nextId++;
		bitmaps.put(id, bmp);
		return id;
	}

	/** Copies the DIB into the locked bitmap at (x, y), clipped to the bitmap. */
	public static void drawToBmp(int bmp, int dib, int x, int y) {
		Bitmap b;
		Dib d;
		synchronized (Global.class) {
			b = bitmaps.get(bmp);
			d = dibs.get(dib);
		}
		if (b == null || d == null) {
			return;
		}
		int x0 = Math.max(x, 0), y0 = Math.max(y, 0);
		int x1 = Math.min(x + d.w, b.getWidth()), y1 = Math.min(y + d.h, b.getHeight());
		if (x1 <= x0 || y1 <= y0) {
			return;
		}
		b.setPixels(d.pixels, (y0 - y) * d.w + (x0 - x), d.w, x0, y0, x1 - x0, y1 - y0);
	}

	public static synchronized void unlockBitmap(Bitmap bmp, int handle) {
		bitmaps.remove(handle);
	}

	static synchronized Dib dib(int id) {
		return dibs.get(id);
	}
}
