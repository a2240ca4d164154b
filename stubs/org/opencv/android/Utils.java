// Stand-in for OpenCV's Android org.opencv.android.Utils (JNI on Android, in no desktop build):
// converts between android.graphics.Bitmap and Mat in Java through the bitmap's pixels.
package org.opencv.android;

import android.graphics.Bitmap;

import org.opencv.core.CvType;
import org.opencv.core.Mat;

public class Utils {

	/** Fills mat with the bitmap's pixels as RGBA, CV_8UC4. */
	public static void bitmapToMat(Bitmap bmp, Mat mat) {
		if (bmp == null || mat == null) {
			throw new IllegalArgumentException("bmp == null || mat == null");
		}
		int w = bmp.getWidth();
		int h = bmp.getHeight();
		int[] pixels = new int[w * h];
		bmp.getPixels(pixels, 0, w, 0, 0, w, h);
		byte[] rgba = new byte[w * h * 4];
		for (int i = 0, j = 0; i < pixels.length; i++, j += 4) {
			int p = pixels[i];
			rgba[j] = (byte) (p >> 16);
			rgba[j + 1] = (byte) (p >> 8);
			rgba[j + 2] = (byte) p;
			rgba[j + 3] = (byte) (p >>> 24);
		}
		mat.create(h, w, CvType.CV_8UC4);
		mat.put(0, 0, rgba);
	}

	/**
	 * Writes a CV_8UC1 (gray), CV_8UC3 (RGB) or CV_8UC4 (RGBA) mat of the bitmap's size into the
	 * bitmap.
	 */
	public static void matToBitmap(Mat mat, Bitmap bmp) {
		if (bmp == null || mat == null) {
			throw new IllegalArgumentException("bmp == null || mat == null");
		}
		int w = bmp.getWidth();
		int h = bmp.getHeight();
		int cn = mat.channels();
		if (mat.cols() != w || mat.rows() != h || CvType.depth(mat.type()) != CvType.CV_8U
				|| (cn != 1 && cn != 3 && cn != 4)) {
			throw new IllegalArgumentException("mat does not fit the bitmap: " + mat);
		}
		Mat src = mat.isContinuous() ? mat : mat.clone();
		byte[] data = new byte[w * h * cn];
		src.get(0, 0, data);
		if (src != mat) {
			src.release();
		}
		int[] pixels = new int[w * h];
		for (int i = 0, j = 0; i < pixels.length; i++, j += cn) {
			int r = data[j] & 0xFF;
			int g = cn == 1 ? r : data[j + 1] & 0xFF;
			int b = cn == 1 ? r : data[j + 2] & 0xFF;
			int a = cn == 4 ? data[j + 3] & 0xFF : 0xFF;
			pixels[i] = (a << 24) | (r << 16) | (g << 8) | b;
		}
		bmp.setPixels(pixels, 0, w, 0, 0, w, h);
	}
}
