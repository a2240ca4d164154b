package si.dormetro.myscans.util;

import android.graphics.Bitmap;

import java.util.Arrays;

import org.opencv.core.CvType;
import org.opencv.core.Mat;

/**
 * Live page detection on camera preview frames (NV21: the brightness plane comes first). Edges
 * are four corners as x,y pairs in fractions of the frame as the screen shows it.
 */
public final class PreviewEdgeDetector {

	static {
		System.loadLibrary("opencv_java");
	}

	/** Longer side of the small copy of the last frame kept for the test preview. */
	static final int FRAME_BITMAP_SIZE = 160;

	/** The last frame looked at, small and gray; null before the first. */
	public static Bitmap frameBitmap;

	private PreviewEdgeDetector() {
	}

	/** Ready for a new preview: forgets the last frame. */
	public static void initialize() {
		frameBitmap = null;
	}

	/**
	 * Finds the page in a width x height preview frame that the screen shows turned clockwise by
	 * rotation degrees. Returns its corners in fractions of the turned frame, or null.
	 */
	public static double[] detectEdges(byte[] frame, int width, int height, int rotation) {
		if (frame == null || width <= 0 || height <= 0 || frame.length < width * height) {
			return null;
		}
		Mat gray = new Mat(height, width, CvType.CV_8UC1);
		gray.put(0, 0, Arrays.copyOf(frame, width * height));
		frameBitmap = toBitmap(frame, width, height);
		float[] edges = EdgeDetector.findEdges(gray);
		gray.release();
		if (edges == null) {
			return null;
		}
		PointUtils.rotatePoints(edges, rotation);
		double[] result = new double[edges.length];
		for (int i = 0; i < edges.length; i++) {
			result[i] = edges[i];
		}
		return result;
	}

	/**
	 * Turns edges (x,y pairs in a width x height frame) clockwise by orientation degrees in place,
	 * into the frame of the photo saved turned that way.
	 */
	public static void process(float[] edges, int orientation, int width, int height) {
		if (edges == null) {
			return;
		}
		boolean quarter = Math.abs(orientation % 180) == 90;
		for (int i = 0; i < edges.length; i += 2) {
			edges[i] /= width;
			edges[i + 1] /= height;
		}
		PointUtils.rotatePoints(edges, orientation);
		for (int i = 0; i < edges.length; i += 2) {
			edges[i] *= quarter ? height : width;
			edges[i + 1] *= quarter ? width : height;
		}
	}

	private static Bitmap toBitmap(byte[] frame, int width, int height) {
		int step = Math.max(1, Math.max(width, height) / FRAME_BITMAP_SIZE);
		int w = width / step;
		int h = height / step;
		int[] pixels = new int[w * h];
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				int v = frame[y * step * width + x * step] & 0xff;
				pixels[y * w + x] = 0xff000000 | (v << 16) | (v << 8) | v;
			}
		}
		return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
	}
}
