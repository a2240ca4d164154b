package si.dormetro.myscans.annotations;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns touch strokes into filled outlines whose width depends on speed. Each piece is painted
 * into an offscreen bitmap as soon as it is built, and onDraw only draws that bitmap over the
 * dashed guide.
 */
public class SignatureWriter extends View {

	/**
	 * Bitmap of the writing canvas. Draw contents of this canvas in the onDraw() method to display them on screen.
	 */
	private Bitmap signatureBitmap;

	/**
	 * A canvas based on this bitmap to draw all scribbles on.
	 */
	private Canvas bitmapCanvas;

	/**
	 * Paint to use when drawing the dashed guide line
	 */
	private Paint guidePaint;

	/**
	 * Paint to use when drawing the ink into the bitmap
	 */
	private Paint inkPaint;

	/**
	 * Paths to use when drawing
	 */
	private Path guidePath, inkPath;

	/**
	 * Stroke width vector for the current segment
	 */
	PointF velocity = new PointF(); // direction and velocity for current point
	PointF midVector = new PointF(); // reusable instance for smoothTangent()

	/**
	 * Tool and color in use for drawing
	 */
	private InkTool tool;
	private InkColor color;

	/**
	 * State of drawing
	 */
	private boolean drawing = false; // are we currently drawing
	private float strokeLength = 0; // current length of stroke
	private int pointCount = 0; // number of points added to the stroke
	/**
	 * Only lastTime and prevTime feed the velocity. olderTime is shifted along but not read in
	 * this class.
	 */
	long lastTime, prevTime, olderTime; // times of the last three recorded points

	/**
	 * Event points for stroke drawing
	 */
	PointF olderPoint = new PointF(); // point before the previous one
	PointF prevDirection = new PointF(); // previous direction
	PointF startTangent = new PointF(); // tangent at the start of the next segment
	PointF prevPoint = new PointF(); // previous point
	PointF direction = new PointF(); // direction and velocity
	PointF currentPoint = new PointF(); // current point
	PointF startPoint = new PointF(); // first point of the stroke

	/**
	 * Allocations for drawing segments
	 */
	private PointF normalA = new PointF(); // current normal for segment
	private PointF normalB = new PointF(); // current normal for segment
	private PointF chord = new PointF(); // current chord between end points

	public SignatureWriter(Context context) {
		super(context);

		initPaints();
	}

	public SignatureWriter(Context context, AttributeSet attrs) {
		super(context, attrs);

		initPaints();
	}

	public SignatureWriter(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		initPaints();
	}

	private void initPaints() {
		// Create a paint object to draw our guide line with
		guidePaint = new Paint();
		guidePaint.setStyle(Paint.Style.STROKE);
		// Dash pattern of 10 px drawn, then 20 px gap.
		guidePaint.setPathEffect(new DashPathEffect(new float[]{10, 20}, 0));

		inkPaint = new Paint();
		inkPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		inkPaint.setStrokeWidth(2);
		inkPaint.setColor(Color.BLACK);
		inkPaint.setAntiAlias(true);

		guidePath = new Path();
		inkPath = new Path();
	}

	public void clear() {
		inkPath.reset();
		signatureBitmap.eraseColor(Color.TRANSPARENT);

		invalidate();
	}

	public Bitmap getSignatureBitmap() {
		return signatureBitmap;
	}

	public void setToolAndColor(InkTool tool, InkColor color) {
		this.tool = tool;
		this.color = color;
		// Affects strokes drawn from now on. Ink already in the bitmap keeps its color.
		this.inkPaint.setColor(color.value);
	}

	/**
	 * Calculates the stroke width vector, orthogonal to the segment between two points
	 * and scaled by the drawing velocity.
	 */
	private void computeVelocity(float x1, float y1, float x2, float y2, long miliseconds) {
		// Worked example for PEN at density 1: a 34 px move in 100 ms gives vel 340 px/s and a
		// width of 340 / 170 = 2 px, which lies inside the [1, 13] px clamp.
		velocity.x = -(y2 - y1); // direction is orthogonal to the segment
		velocity.y = x2 - x1;
		float len = velocity.length();

		// set tangent vector length according to velocity
		float vel = len / (miliseconds / 1000.0f);

		// A zero-length move or a zero time gap gives a zero vector; with miliseconds 0 the
		// division above yields infinity or NaN, which this check keeps out. A zero direction
		// later makes extendStroke place a dot instead of a segment.
		if (vel > 0 && len > 0 && miliseconds > 0) {
			DisplayMetrics m = getResources().getDisplayMetrics();

			// Any other tool, including none set, leaves the width at 0, which collapses the
			// vector to zero.
			float strokeWidth = 0;
			if (tool == InkTool.PEN) {
				float maxStroke = 13 * m.density;
				float minStroke = 1 * m.density;
				strokeWidth = vel / 170;
				if (strokeWidth > maxStroke) strokeWidth = maxStroke;
				if (strokeWidth < minStroke) strokeWidth = minStroke;
			} else if (tool == InkTool.PENCIL) {
				// calculate stroke width based on velocity
				float maxVelocity = 100;
				float maxStroke = 15 * m.density;
				float minStroke = 2 * m.density;    // minimum fixed pencil width

				// For PENCIL, width falls as speed rises. At density 1 and vel 750: (750 / 100) /
				// 15 = 0.5, so the width is 15 * 0.5 = 7.5 px. From vel 1500 up, the factor is 0
				// and the width clamps to 2 px.
				float velocityChange = 1.0f - Math.min(1.0f, (vel / maxVelocity) / maxStroke);
				strokeWidth = Math.max(maxStroke * velocityChange, minStroke);
			}

			// The direction stays perpendicular to the motion. The length becomes the full stroke
			// width, which addSegment splits half to each side of the centre line.
			velocity.x *= strokeWidth / len; // set the length of the vector to strokeWidth
			velocity.y *= strokeWidth / len;
		} else {
			velocity.x = 0;
			velocity.y = 0;
		}
	}

	private void perpendicular(PointF in, PointF out) {
		out.x = -in.y;
		out.y = in.x;
	}

	/**
	 * Averages two tangents into midVector, scaled to the average of their lengths.
	 */
	private void smoothTangent(PointF p0, PointF p1) {
		// add two tangents to get average, set scale to average of two velocities
		midVector.x = p0.x + p1.x;
		midVector.y = p0.y + p1.y;
		// Example: p0 (2,0) and p1 (0,2) sum to (2,2), of length 2.83. The scale is 2 / 2.83 =
		// 0.707, giving (1.41,1.41), whose length is 2.
		float scale = (p0.length() + p1.length()) / 2 / midVector.length();
		midVector.x *= scale;
		midVector.y *= scale;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A second finger ends the stroke. Once drawing is cleared, later MOVE events are ignored
		// until the next ACTION_DOWN.
		if (event.getPointerCount() > 1) {
			// end current stroke
			if (drawing) {
				endStroke();
			}
			drawing = false;
		}

		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (!drawing) {
					startStroke(event.getX(), event.getY(), event.getEventTime());
					drawing = true;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (drawing) {
					float x = event.getX();
					float y = event.getY();

					extendStroke(x, y, event.getEventTime());
				}

				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (drawing) {
					endStroke();
				}
				drawing = false;
				break;
			default:

				break;
		}

		// Returning true consumes ACTION_DOWN, which is what lets this view receive the following
		// MOVE and UP events.
		invalidate();
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawPath(guidePath, guidePaint);
		canvas.drawBitmap(signatureBitmap, 0, 0, null);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		// Calculate guide line points
		guidePath.reset();
		// The guide runs at 70% of the height, from 10% to 90% of the width. It is rebuilt on
		// every layout.
		guidePath.moveTo(getWidth() * 0.1f, getHeight() * 0.7f);
		guidePath.lineTo(getWidth() * 0.9f, getHeight() * 0.7f);

		// The bitmap is only replaced when the bounds change. All ink is lost then, and a bitmap
		// returned earlier by getSignatureBitmap is recycled.
		if (changed) {
			// Dispose of old bitmap, if any
			if (signatureBitmap != null && !signatureBitmap.isRecycled()) {
				signatureBitmap.recycle();
			}

			// Create a bitmap the size of this view to draw on and an associated canvas object
			signatureBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
			bitmapCanvas = new Canvas(signatureBitmap);
		}
	}

	/**
	 * Begin drawing the stroke (1st step)
	 */
	private void startStroke(float x, float y, long occurredMillis) {
		// Nothing is drawn yet; the first ink appears on the first move.
		strokeLength = 0;
		pointCount = 0;
		lastTime = occurredMillis;

		currentPoint.set(x, y);

		// Reset points dirs
		prevDirection.set(0, 0);
		direction.set(0, 0);
		olderPoint.set(0, 0);
		// A zero prevDirection marks "no segment yet" for the first extendStroke call.
		prevPoint.set(0, 0);

		startPoint.set(x, y);
	}

	/**
	 * Add segment to ongoing stroke
	 */
	private void extendStroke(float x, float y, long occurredMillis) {
		// New point coming, store old ones away
		olderTime = prevTime;
		// olderPoint is the start of the segment drawn below.
		olderPoint.set(prevPoint);

		prevDirection.set(direction);

		prevTime = lastTime;

		prevPoint.set(currentPoint);

		// Record the new point
		lastTime = occurredMillis;
		currentPoint.set(x, y);

		// Calculate velocity and thus direction on the current two points and the
		// duration of this movement.
		computeVelocity(prevPoint.x, prevPoint.y, currentPoint.x, currentPoint.y, lastTime - prevTime);
		direction.set(velocity);

		// First move, or a previous move of zero width: place a round dot at prevPoint with a
		// diameter equal to the stroke width.
		if ((prevDirection.x == 0) && (prevDirection.y == 0)) {
			addDot(prevPoint.x, prevPoint.y, direction);
			startTangent.set(direction); // start with same as end tangent
		} else {
			// The end tangent at prevPoint averages the incoming and outgoing width vectors. It
			// can only be known once the next point arrives, so drawing lags one event behind.
			smoothTangent(prevDirection, direction);

			// Draws from the point two events back to prevPoint; the segment to currentPoint waits
			// for the next event, or for endStroke.
			addSegment(olderPoint, prevPoint, startTangent, midVector);
			startTangent.set(midVector);
		}

		pointCount++;

		// Draw current bezier
		flushPath();
	}

	/**
	 * Special handling of filling stroke start or end with a circle shape.
	 */
	private void addDot(float x, float y, PointF dir) {
		// The radius is half the vector length, so the dot's diameter equals the stroke width.
		inkPath.addCircle(x, y, dir.length() / 2, Path.Direction.CW);
	}

	/**
	 * The outline goes: start edge, curve along one side, end edge, curve back along the other
	 * side.
	 */
	private void addSegment(PointF segmentStart, PointF segmentEnd, PointF startTangent, PointF endTangent) {
		// Add filled poly
		perpendicular(startTangent, normalA);
		perpendicular(endTangent, normalB);
		// Control points sit 30% of the chord length from each end, along the motion. Dividing by
		// the normal's length makes that offset independent of the stroke width.
		chord.set(segmentStart.x - segmentEnd.x, segmentStart.y - segmentEnd.y);

		// Control point distances
		float tA = chord.length() * 0.3f / normalA.length();
		float tB = chord.length() * 0.3f / normalB.length();

		// Start point
		inkPath.moveTo(segmentStart.x + startTangent.x / 2, segmentStart.y + startTangent.y / 2);
		inkPath.lineTo(segmentStart.x - startTangent.x / 2, segmentStart.y - startTangent.y / 2);

		// Control and end point 1
		inkPath.cubicTo(segmentStart.x - startTangent.x / 2 - normalA.x * tA,
				segmentStart.y - startTangent.y / 2 - normalA.y * tA,
				segmentEnd.x - endTangent.x / 2 + normalB.x * tB,
				segmentEnd.y - endTangent.y / 2 + normalB.y * tB,
				segmentEnd.x - endTangent.x / 2, segmentEnd.y - endTangent.y / 2);

		// End point 2
		inkPath.lineTo(segmentEnd.x + endTangent.x / 2, segmentEnd.y + endTangent.y / 2);

		// Control and end point 2
		inkPath.cubicTo(segmentEnd.x + endTangent.x / 2 + normalB.x * tB,
				segmentEnd.y + endTangent.y / 2 + normalB.y * tB,
				segmentStart.x + startTangent.x / 2 - normalA.x * tA,
				segmentStart.y + startTangent.y / 2 - normalA.y * tA,
				segmentStart.x + startTangent.x / 2,
				segmentStart.y + startTangent.y / 2);

		// The sum of chord lengths feeds isTinyStroke.
		strokeLength += chord.length();
	}

	/**
	 * Done with stroke, finish bezier curve  (last step)
	 */
	private void endStroke() {
		// With no segment, or a tiny stroke, a fixed 3 dp circle goes at the last point. Otherwise
		// the segment from prevPoint to the last point, which waited for a next point, is drawn
		// and a round cap closes the stroke there.
		if (((prevDirection.x == 0) && (prevDirection.y == 0)) || isTinyStroke()) {
			// Stroke has no segments or is tiny
			// Just draw a circle to look nice
			DisplayMetrics m = getResources().getDisplayMetrics();
			inkPath.addCircle(currentPoint.x, currentPoint.y, 3 * m.density, Path.Direction.CW);
		} else {
			addSegment(prevPoint, currentPoint, startTangent, startTangent);
			addDot(currentPoint.x, currentPoint.y, startTangent);
		}
		flushPath();
	}

	private boolean isTinyStroke() {
		// Threshold is 0.5% of the view width, e.g. 5.4 px on a 1080 px view.
		return strokeLength < getWidth() * 0.005f;
	}

	/**
	 * Copy current draw path to screen bitmap.
	 */
	private void flushPath() {
		// Resetting right after painting means each piece is painted exactly once.
		bitmapCanvas.drawPath(inkPath, inkPaint);
		inkPath.reset();
	}
}
