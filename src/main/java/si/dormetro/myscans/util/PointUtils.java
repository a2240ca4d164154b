package si.dormetro.myscans.util;

/**
 * Crop points are four corners as x,y pairs (top-left, top-right, bottom-right, bottom-left), in
 * fractions of the image size.
 */
public final class PointUtils {
	private static final float EPSILON = 0.001f;

	private PointUtils() {
	}

	public static boolean samePoints(float[] first, float[] second) {
		if (first == null || second == null) {
			return first == second;
		}
		if (first.length != second.length) {
			return false;
		}
		for (int i = 0; i < first.length; i++) {
			if (Math.abs(first[i] - second[i]) > EPSILON) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Turns the points in place clockwise by angle (a multiple of 90) with the image, and shifts
	 * them so the first point is again the top-left one.
	 */
	public static void rotatePoints(float[] points, int angle) {
		if (points == null) {
			return;
		}
		int turns = (((angle / 90) % 4) + 4) % 4;
		for (int t = 0; t < turns; t++) {
			float[] turned = new float[points.length];
			int count = points.length / 2;
			for (int i = 0; i < count; i++) {
				// Clockwise in a 1x1 frame: (x, y) -> (1 - y, x); the corner before becomes this one.
				int from = (i + count - 1) % count;
				turned[2 * i] = 1f - points[2 * from + 1];
				turned[2 * i + 1] = points[2 * from];
			}
			System.arraycopy(turned, 0, points, 0, points.length);
		}
	}
}
