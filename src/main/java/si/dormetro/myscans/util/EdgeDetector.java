package si.dormetro.myscans.util;

import java.util.ArrayList;
import java.util.List;

import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.MatOfInt;
import org.opencv.core.MatOfPoint;
import org.opencv.core.MatOfPoint2f;
import org.opencv.core.Point;
import org.opencv.core.Scalar;
import org.opencv.core.Size;
import org.opencv.imgcodecs.Imgcodecs;
import org.opencv.imgproc.Imgproc;

import si.dormetro.myscans.render.ScanPage;

/**
 * Document edge detection, perspective scan to a file and the page filters, on OpenCV Mats.
 * Mats handed in by the app are RGB(A) (as Utils.bitmapToMat gives them); image files are read
 * and written here in OpenCV's own BGR order. Edges are the four corners of the page as x,y pairs
 * (top-left, top-right, bottom-right, bottom-left) in fractions of the image size.
 */
public final class EdgeDetector {

	static {
		System.loadLibrary("opencv_java");
	}

	/** Longer side of the image the edges are searched in. */
	static final int DETECTION_SIZE = 500;
	/** A page must cover at least this part of the image, and less than MAX_AREA (the frame itself). */
	static final double MIN_AREA = 0.1;
	static final double MAX_AREA = 0.95;

	private EdgeDetector() {
	}

	/**
	 * Finds the page in the image at path. Returns null when the file cannot be read or no page
	 * is found.
	 */
	public static float[] computeEdges(String path) {
		Mat gray = Imgcodecs.imread(path, Imgcodecs.IMREAD_GRAYSCALE | Imgcodecs.IMREAD_IGNORE_ORIENTATION);
		if (gray.empty()) {
			return null;
		}
		float[] edges = findEdges(gray);
		gray.release();
		return edges;
	}

	/**
	 * Searches a single channel image for the largest four cornered shape. Returns its corners in
	 * fractions of the image size, or null.
	 */
	static float[] findEdges(Mat gray) {
		double scale = Math.min(1.0, (double) DETECTION_SIZE / Math.max(gray.cols(), gray.rows()));
		Mat small = new Mat();
		Imgproc.resize(gray, small, new Size(Math.max(1, Math.round(gray.cols() * scale)),
				Math.max(1, Math.round(gray.rows() * scale))), 0, 0, Imgproc.INTER_AREA);
		Imgproc.GaussianBlur(small, small, new Size(5, 5), 0);

		// First the outlines Canny finds, then the light/dark split for low contrast borders.
		Mat mask = new Mat();
		Imgproc.Canny(small, mask, 30, 90);
		Imgproc.dilate(mask, mask, Imgproc.getStructuringElement(Imgproc.MORPH_RECT, new Size(3, 3)));
		Point[] corners = largestQuad(mask);
		if (corners == null) {
			Imgproc.threshold(small, mask, 0, 255, Imgproc.THRESH_BINARY | Imgproc.THRESH_OTSU);
			corners = largestQuad(mask);
		}
		int width = small.cols();
		int height = small.rows();
		mask.release();
		small.release();
		if (corners == null) {
			return null;
		}
		float[] edges = new float[8];
		for (int i = 0; i < 4; i++) {
			edges[2 * i] = clamp((float) (corners[i].x / (width - 1)));
			edges[2 * i + 1] = clamp((float) (corners[i].y / (height - 1)));
		}
		return edges;
	}

	private static float clamp(float value) {
		return value < 0 ? 0 : (value > 1 ? 1 : value);
	}

	private static Point[] largestQuad(Mat mask) {
		List<MatOfPoint> contours = new ArrayList<MatOfPoint>();
		Mat hierarchy = new Mat();
		Imgproc.findContours(mask.clone(), contours, hierarchy, Imgproc.RETR_LIST, Imgproc.CHAIN_APPROX_SIMPLE);
		hierarchy.release();

		double minArea = MIN_AREA * mask.cols() * mask.rows();
		double maxArea = MAX_AREA * mask.cols() * mask.rows();
		double bestArea = 0;
		Point[] best = null;
		for (MatOfPoint contour : contours) {
			MatOfInt hullIndices = new MatOfInt();
			Imgproc.convexHull(contour, hullIndices);
			Point[] all = contour.toArray();
			int[] indices = hullIndices.toArray();
			Point[] hull = new Point[indices.length];
			for (int i = 0; i < indices.length; i++) {
				hull[i] = all[indices[i]];
			}
			MatOfPoint2f hull2f = new MatOfPoint2f(hull);
			MatOfPoint2f approx = new MatOfPoint2f();
			Imgproc.approxPolyDP(hull2f, approx, 0.02 * Imgproc.arcLength(hull2f, true), true);
			if (approx.rows() == 4) {
				double area = Imgproc.contourArea(approx);
				if (area > minArea && area < maxArea && area > bestArea) {
					bestArea = area;
					best = orderPoints(approx.toArray());
				}
			}
		}
		return best;
	}

	/**
	 * Top-left has the smallest x+y, bottom-right the largest; top-right the smallest y-x and
	 * bottom-left the largest. Four points in, four out.
	 */
	static Point[] orderPoints(Point[] points) {
		Point[] ordered = new Point[4];
		for (Point p : points) {
			if (ordered[0] == null || p.x + p.y < ordered[0].x + ordered[0].y) ordered[0] = p;
			if (ordered[2] == null || p.x + p.y > ordered[2].x + ordered[2].y) ordered[2] = p;
			if (ordered[1] == null || p.y - p.x < ordered[1].y - ordered[1].x) ordered[1] = p;
			if (ordered[3] == null || p.y - p.x > ordered[3].y - ordered[3].x) ordered[3] = p;
		}
		// A twisted shape can give one point two roles; then the given order stands.
		for (int i = 0; i < 4; i++) {
			for (int j = i + 1; j < 4; j++) {
				if (ordered[i] == ordered[j]) {
					return points.clone();
				}
			}
		}
		return ordered;
	}

	/**
	 * Turns the image at source by rotation degrees clockwise, cuts out the page given by edges
	 * (fractions of the turned image) straightened to a rectangle, and writes it to destination.
	 * Returns destination, or null when the image cannot be read or written.
	 */
	public static String scanToFile(String source, String destination, float[] edges, int rotation, ScrollCallback callback) {
		Mat image = Imgcodecs.imread(source, Imgcodecs.IMREAD_COLOR | Imgcodecs.IMREAD_IGNORE_ORIENTATION);
		if (image.empty()) {
			return null;
		}
		image = rotate(image, rotation);
		if (callback != null) {
			callback.onProgress(0.3f);
		}
		Mat scan = warp(image, edges);
		image.release();
		if (callback != null) {
			callback.onProgress(0.8f);
		}
		boolean written = Imgcodecs.imwrite(destination, scan, new MatOfInt(Imgcodecs.IMWRITE_JPEG_QUALITY, 95));
		scan.release();
		if (callback != null) {
			callback.onComplete(1f);
		}
		return written ? destination : null;
	}

	/**
	 * Scans the page of the image at path into a new perspective image and gives it to page as
	 * its edited image with edges as crop points. Null edges keep the whole image. Returns false
	 * when the image cannot be read or written.
	 */
	public static boolean applyEdges(String path, ScanPage page, float[] edges) {
		if (edges == null) {
			return path != null && ImageStorage.isImageFile(path);
		}
		String scanned = scanToFile(path, ImageStorage.newPerspectiveImagePath(), edges, 0, null);
		if (scanned == null) {
			return false;
		}
		page.setEditedPath(scanned);
		page.setCropPoints(edges);
		return true;
	}

	static Mat rotate(Mat image, int rotation) {
		int angle = ((rotation % 360) + 360) % 360;
		if (angle == 0) {
			return image;
		}
		Mat turned = new Mat();
		Core.rotate(image, turned, angle == 90 ? Core.ROTATE_90_CLOCKWISE
				: angle == 180 ? Core.ROTATE_180 : Core.ROTATE_90_COUNTERCLOCKWISE);
		image.release();
		return turned;
	}

	/**
	 * The output is as wide as the longer of the top and bottom sides and as high as the longer
	 * of the left and right sides.
	 */
	static Mat warp(Mat image, float[] edges) {
		Point[] corners = new Point[4];
		for (int i = 0; i < 4; i++) {
			corners[i] = new Point(edges[2 * i] * (image.cols() - 1), edges[2 * i + 1] * (image.rows() - 1));
		}
		corners = orderPoints(corners);
		double width = Math.max(distance(corners[0], corners[1]), distance(corners[3], corners[2]));
		double height = Math.max(distance(corners[0], corners[3]), distance(corners[1], corners[2]));
		int w = Math.max(1, (int) Math.round(width) + 1);
		int h = Math.max(1, (int) Math.round(height) + 1);

		MatOfPoint2f from = new MatOfPoint2f(corners);
		MatOfPoint2f to = new MatOfPoint2f(new Point(0, 0), new Point(w - 1, 0), new Point(w - 1, h - 1), new Point(0, h - 1));
		Mat transform = Imgproc.getPerspectiveTransform(from, to);
		Mat scan = new Mat();
		Imgproc.warpPerspective(image, scan, transform, new Size(w, h), Imgproc.INTER_LINEAR, Core.BORDER_REPLICATE);
		transform.release();
		return scan;
	}

	private static double distance(Point a, Point b) {
		return Math.hypot(a.x - b.x, a.y - b.y);
	}

	/**
	 * Turns a photographed signature or stamp into ink: dark strokes keep their colour, the paper
	 * becomes transparent (or white when transparent is false). The result is RGBA.
	 */
	public static Mat detect(Mat image, boolean transparent, ScrollCallback callback) {
		Mat rgba = toRgba(image);
		Mat gray = new Mat();
		Imgproc.cvtColor(rgba, gray, Imgproc.COLOR_RGBA2GRAY);
		Mat paper = paper(gray, Math.max(3, (Math.min(gray.cols(), gray.rows()) / 16) | 1), 15);
		gray.release();
		if (callback != null) {
			callback.onProgress(0.5f);
		}
		rgba.setTo(transparent ? new Scalar(0, 0, 0, 0) : new Scalar(255, 255, 255, 255), paper);
		paper.release();
		if (callback != null) {
			callback.onComplete(1f);
		}
		return rgba;
	}

	private static Mat toRgba(Mat image) {
		Mat rgba = new Mat();
		if (image.channels() == 1) {
			Imgproc.cvtColor(image, rgba, Imgproc.COLOR_GRAY2RGBA);
		} else if (image.channels() == 3) {
			Imgproc.cvtColor(image, rgba, Imgproc.COLOR_RGB2RGBA);
		} else {
			image.copyTo(rgba);
		}
		image.release();
		return rgba;
	}

	/**
	 * Brightens the page: the paper is taken as the local maximum and divided out, so shadows
	 * lift and the background goes white while the ink stays.
	 */
	public static Mat lighten(Mat image, ScrollCallback callback) {
		Mat rgb = dropAlpha(image);
		Mat background = new Mat();
		int kernel = Math.max(3, (Math.min(rgb.cols(), rgb.rows()) / 20) | 1);
		Imgproc.dilate(rgb, background, Imgproc.getStructuringElement(Imgproc.MORPH_RECT, new Size(kernel, kernel)));
		Imgproc.blur(background, background, new Size(kernel, kernel));
		if (callback != null) {
			callback.onProgress(0.5f);
		}
		Mat result = new Mat();
		Core.divide(rgb, background, result, 255);
		background.release();
		rgb.release();
		return result;
	}

	/**
	 * Stretches the levels so the darkest and the brightest 1% of the pixels reach black and
	 * white. With eachChannel every colour channel is stretched on its own (which also removes a
	 * colour cast); otherwise all channels get the levels of the brightness, which keeps the hues.
	 */
	public static Mat autoTone(Mat image, boolean eachChannel, ScrollCallback callback) {
		Mat rgb = dropAlpha(image);
		List<Mat> channels = new ArrayList<Mat>();
		Core.split(rgb, channels);
		Mat gray = new Mat();
		if (rgb.channels() == 3) {
			Imgproc.cvtColor(rgb, gray, Imgproc.COLOR_RGB2GRAY);
		} else {
			rgb.copyTo(gray);
		}
		int[] grayLevels = levels(gray);
		gray.release();
		for (int c = 0; c < channels.size(); c++) {
			int[] range = eachChannel ? levels(channels.get(c)) : grayLevels;
			double span = Math.max(1, range[1] - range[0]);
			channels.get(c).convertTo(channels.get(c), CvType.CV_8U, 255.0 / span, -range[0] * 255.0 / span);
			if (callback != null) {
				callback.onProgress((c + 1f) / channels.size());
			}
		}
		Core.merge(channels, rgb);
		for (Mat channel : channels) {
			channel.release();
		}
		return rgb;
	}

	/** The levels below which and above which 1% of the pixels lie. */
	static int[] levels(Mat channel) {
		int[] histogram = new int[256];
		byte[] data = new byte[(int) channel.total()];
		Mat continuous = channel.isContinuous() ? channel : channel.clone();
		continuous.get(0, 0, data);
		for (byte b : data) {
			histogram[b & 0xff]++;
		}
		long cut = data.length / 100;
		int low = 0;
		long sum = 0;
		while (low < 255 && (sum += histogram[low]) <= cut) {
			low++;
		}
		int high = 255;
		sum = 0;
		while (high > 0 && (sum += histogram[high]) <= cut) {
			high--;
		}
		if (high <= low) {
			return new int[] { 0, 255 };
		}
		return new int[] { low, high };
	}

	/**
	 * Black ink on white paper: each pixel is compared with the mean of its neighbourhood, so
	 * uneven light does not blacken parts of the page; clearly dark areas stay black. The result
	 * has one channel.
	 */
	public static Mat blackWhite(Mat image, ScrollCallback callback) {
		Mat gray = grayscale(image, null);
		if (callback != null) {
			callback.onProgress(0.5f);
		}
		Mat result = paper(gray, Math.max(3, (Math.min(gray.cols(), gray.rows()) / 30) | 1), 10);
		gray.release();
		return result;
	}

	/**
	 * 255 where the page shows paper, 0 for ink: a pixel is ink when it is darker than the mean of
	 * its block x block neighbourhood by more than c, or when it lies in the dark part of the page
	 * and below half its mean brightness (so ink wider than a neighbourhood does not turn hollow).
	 */
	private static Mat paper(Mat gray, int block, int c) {
		Mat result = new Mat();
		Imgproc.adaptiveThreshold(gray, result, 255, Imgproc.ADAPTIVE_THRESH_MEAN_C, Imgproc.THRESH_BINARY, block, c);
		Mat dark = new Mat();
		double split = Imgproc.threshold(gray, dark, 0, 255, Imgproc.THRESH_BINARY | Imgproc.THRESH_OTSU);
		Imgproc.threshold(gray, dark, Math.min(split, Core.mean(gray).val[0] * 0.5), 255, Imgproc.THRESH_BINARY);
		Core.bitwise_and(result, dark, result);
		dark.release();
		return result;
	}

	/** One channel of brightness. */
	public static Mat grayscale(Mat image, ScrollCallback callback) {
		Mat gray = new Mat();
		if (image.channels() == 4) {
			Imgproc.cvtColor(image, gray, Imgproc.COLOR_RGBA2GRAY);
		} else if (image.channels() == 3) {
			Imgproc.cvtColor(image, gray, Imgproc.COLOR_RGB2GRAY);
		} else {
			image.copyTo(gray);
		}
		image.release();
		if (callback != null) {
			callback.onProgress(1f);
		}
		return gray;
	}

	/**
	 * A new Mat of the same size and type, blurred with a box of the given radius. The source
	 * (often a submat of a larger image) is left as it is.
	 */
	public static Mat blur(Mat image, int radius) {
		Mat result = new Mat();
		int size = Math.max(1, radius * 2 + 1);
		Imgproc.blur(image, result, new Size(size, size));
		return result;
	}

	private static Mat dropAlpha(Mat image) {
		if (image.channels() != 4) {
			return image;
		}
		Mat rgb = new Mat();
		Imgproc.cvtColor(image, rgb, Imgproc.COLOR_RGBA2RGB);
		image.release();
		return rgb;
	}
}
