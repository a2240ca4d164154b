package si.dormetro.myscans.util;

/**
 * Point helpers of the second camera screen.
 */
public final class ImageUtils {
	private ImageUtils() {
	}

	/** Crop points turned clockwise by angle in place, as PointUtils.rotatePoints. */
	public static void rotatePoints(float[] points, int angle) {
		PointUtils.rotatePoints(points, angle);
	}
}
