package si.dormetro.myscans.cropper;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import si.dormetro.myscans.util.PointUtils;

/**
 * The crop quadrilateral: four corners (top-left, top-right, bottom-right, bottom-left) as x,y
 * pairs in fractions of the crop rect, and the corner being dragged. Touches come in pixels of
 * the crop rect (setViewSize).
 */
class CropModel {
	static final float[] FULL = { 0, 0, 1, 0, 1, 1, 0, 1 };
	/** A press further than this (in fractions of the shorter side) from every corner grabs none. */
	static final float GRAB_DISTANCE = 0.15f;

	private final float[] points = FULL.clone();
	private int width = 1;
	private int height = 1;
	/** Index of the dragged corner, or -1. */
	private int active = -1;

	private final Path topPath = new Path();
	private final Path rightPath = new Path();
	private final Path bottomPath = new Path();
	private final Path leftPath = new Path();

	void setPoints(float[] newPoints) {
		if (newPoints != null && newPoints.length >= points.length) {
			System.arraycopy(newPoints, 0, points, 0, points.length);
		}
	}

	float[] getPoints() {
		return points.clone();
	}

	void reset() {
		setPoints(FULL);
	}

	boolean isFullScreen() {
		return PointUtils.samePoints(points, FULL);
	}

	void rotate(int degrees) {
		PointUtils.rotatePoints(points, degrees);
	}

	void setViewSize(int width, int height) {
		this.width = Math.max(1, width);
		this.height = Math.max(1, height);
	}

	/** Grabs the corner nearest to x,y, if it is near enough. */
	void pressAt(float x, float y) {
		active = -1;
		float best = GRAB_DISTANCE * Math.min(width, height);
		for (int i = 0; i < 4; i++) {
			float d = (float) Math.hypot(points[2 * i] * width - x, points[2 * i + 1] * height - y);
			if (d <= best) {
				best = d;
				active = i;
			}
		}
	}

	/** Moves the grabbed corner by dx,dy pixels, kept inside the crop rect. */
	void dragBy(float dx, float dy) {
		if (active >= 0) {
			points[2 * active] = clamp(points[2 * active] + dx / width);
			points[2 * active + 1] = clamp(points[2 * active + 1] + dy / height);
		}
	}

	void release() {
		active = -1;
	}

	/** The grabbed corner in fractions of the crop rect, or Float.MIN_VALUE twice when none is. */
	void locateTouch(float[] position) {
		if (active >= 0) {
			position[0] = points[2 * active];
			position[1] = points[2 * active + 1];
		} else {
			position[0] = Float.MIN_VALUE;
			position[1] = Float.MIN_VALUE;
		}
	}

	private static float clamp(float value) {
		return value < 0 ? 0 : (value > 1 ? 1 : value);
	}

	/** The sides and a handle on each corner; the grabbed one is filled. */
	void draw(Canvas canvas, Paint paint, float lineWidth, float handleRadius) {
		paint.setColor(Color.WHITE);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(lineWidth);
		for (int i = 0; i < 4; i++) {
			int j = (i + 1) % 4;
			canvas.drawLine(points[2 * i] * width, points[2 * i + 1] * height,
					points[2 * j] * width, points[2 * j + 1] * height, paint);
		}
		for (int i = 0; i < 4; i++) {
			paint.setStyle(i == active ? Paint.Style.FILL_AND_STROKE : Paint.Style.STROKE);
			canvas.drawCircle(points[2 * i] * width, points[2 * i + 1] * height, handleRadius, paint);
		}
	}

	/** Between the top side of the crop rect and the top side of the quadrilateral. */
	Path getTopPath() {
		return side(topPath, 0, 0, width, 0, 1, 0);
	}

	Path getRightPath() {
		return side(rightPath, width, 0, width, height, 2, 1);
	}

	Path getBottomPath() {
		return side(bottomPath, width, height, 0, height, 3, 2);
	}

	Path getLeftPath() {
		return side(leftPath, 0, height, 0, 0, 0, 3);
	}

	private Path side(Path path, float x1, float y1, float x2, float y2, int first, int second) {
		path.reset();
		path.moveTo(x1, y1);
		path.lineTo(x2, y2);
		path.lineTo(points[2 * first] * width, points[2 * first + 1] * height);
		path.lineTo(points[2 * second] * width, points[2 * second + 1] * height);
		path.close();
		return path;
	}
}
