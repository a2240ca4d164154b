/*
 * CropperCropListener calls moveTo with a point in the magnified view's coordinates. snapToCorner
 * may first move the magnifier away from that point. onDraw then paints the magnified view, scaled
 * by zoom around the point, inside a circle sized in onLayout. In the software branch it clips to
 * circlePath and overlays the loop drawable. In the hardware branch it draws into a saved layer
 * instead.
 */
package si.dormetro.myscans.cropper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import si.dormetro.myscanscommon.DrawableIds;

/**
 * Shows a zoomed circular part of another view around a given point and
 * moves to a different corner when the point comes near its own corner.
 */
public class MagnifierView extends View {

	/**
	 * Diameter of the loop drawable as a share of the shorter side.
	 */
	private static final float SIZE_RATIO = 0.9f;
	/**
	 * Clip radius as a share of the drawable radius. A 400 px view gives an image radius of 0.5 *
	 * 400 * 0.9 = 180 and a clip radius of 171.
	 */
	private static final float BORDER_RATIO = 0.95f;

	private float radius;
	private Paint centerCirclePaint;

	private Drawable loopDrawable;
	private Path circlePath;

	/**
	 * Content is drawn at twice its size, and the center circle is scaled by the same factor.
	 */
	private float zoom = 2;

	private Paint magnifierPaint;
	private PorterDuffXfermode xferMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);

	/**
	 * Point of the magnified view that appears at the magnifier's center.
	 */
	private float[] viewPoint = new float[2];
	private View magnifiedView;
	/**
	 * Corner the magnifier currently occupies; snapToCorner compares the touch corner against it.
	 */
	private Corner position = Corner.TOP_LEFT;

	private MagnifierListener listener;

	public MagnifierView(Context context) {
		super(context);
		setup();
	}

	public MagnifierView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setup();
	}

	public MagnifierView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setup();
	}

	private void setup() {
		// A software layer gives onDraw a canvas that is not hardware accelerated, so the clipping
		// branch runs.
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);

		// Starting radius until onLayout computes one from the view size.
		radius = 100.0f;

		magnifierPaint = new Paint();
		magnifierPaint.setAntiAlias(true);

		centerCirclePaint = new Paint();
		centerCirclePaint.setAntiAlias(true);
		centerCirclePaint.setColor(Color.LTGRAY);
		centerCirclePaint.setStyle(Paint.Style.FILL);

		circlePath = new Path();
		circlePath.addCircle(0, 0, radius, Path.Direction.CCW);

		loopDrawable = getContext().getResources().getDrawable(DrawableIds.loop);
	}

	public void setMagnifierListener(MagnifierListener listener) {
		this.listener = listener;
	}

	public void setMagnifiedView(View view) {
		magnifiedView = view;
	}

	public void moveTo(float x, float y) {
		// The move is decided from the new point before that point is stored.
		snapToCorner(x, y);

		viewPoint[0] = x;
		viewPoint[1] = y;

		invalidate();
	}

	/** Magnifies the point x, y of the magnified view (the stamp cropper's name for moveTo). */
	public void showAt(float x, float y) {
		moveTo(x, y);
	}

	public void snapToCorner(float newX, float newY) {
		// Rounds the point to a grid corner. For example, x 700 of 1000 and y 200 of 1600 give
		// column 1 and row 0, which is TOP_RIGHT. Column 1 with row 1, or any point far outside
		// the view, matches no corner; detected stays null and never equals position, so the
		// magnifier stays put.
		int column = Math.round(newX / magnifiedView.getWidth());
		int row = Math.round(newY / magnifiedView.getHeight());

		Corner detected = null;
		for (Corner corner : Corner.values()) {
			if (corner.column == column && corner.row == row) {
				detected = corner;
				break;
			}
		}
		// The point is under the magnifier: jump to a randomly chosen other corner.
		if (detected == position) {
			// The offset is 1 or 2 with three corners, so the new corner always differs from the
			// touched one. For example, TOP_LEFT (ordinal 0) plus 2 gives TOP_RIGHT.
			int random = (int) (Math.random() * (Corner.values().length - 1)) + 1;
			int next = (detected.ordinal() + random) % Corner.values().length;
			position = Corner.values()[next];

			// In column 1 the magnifier's right edge lines up with the magnified view's right
			// edge, for example 1080 - 400 = 680. Row 1 lines up the bottom edges. Every row is
			// offset by the magnified view's y.
			animate().translationX(magnifiedView.getWidth() * position.column
							- ((position.column != 0) ? getWidth() : 0))
					.translationY(
							magnifiedView.getY()
									+ position.row
									* magnifiedView.getHeight()
									- ((position.row != 0) ? getHeight()
											: 0)).start();
		}
	}

	public void setCenterCircleSize(float size) {
		// Diameter of the center dot in magnified-view units; zero or less draws no dot.
		centerCircleSize = size;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		// Shorter of the two view sides.
		float w = (getWidth() < getHeight()) ? getWidth() : getHeight();

		float imageRadius = 0.5f * w * SIZE_RATIO;
		radius = BORDER_RATIO * imageRadius;

		// Bounds are centered on the origin, because onDraw moves the origin to the view center
		// first.
		loopDrawable.setBounds(-(int) imageRadius, -(int) imageRadius, (int) imageRadius, (int) imageRadius);
		circlePath.reset();
		circlePath.addCircle(0, 0, radius, Path.Direction.CCW);
	}

	private float centerCircleSize = 0;

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (!canvas.isHardwareAccelerated()) {
			// With the origin at the center, circlePath and the drawable line up with the middle
			// of the view.
			canvas.translate(getWidth() / 2, getHeight() / 2);

			canvas.save();

			// REPLACE discards any earlier clip and uses only the circle.
			canvas.clipPath(circlePath, Region.Op.REPLACE);

			canvas.drawColor(Color.DKGRAY);

			// Scaling and then shifting puts viewPoint at the center. For example, with viewPoint
			// (300, 500) a pixel 10 units to its right appears 20 units right of center.
			canvas.scale(zoom, zoom);

			canvas.translate(-viewPoint[0], -viewPoint[1]);

			if (magnifiedView != null) {
				if (listener != null) {
					listener.onMagnifyStart();
				}
				magnifiedView.draw(canvas);
				if (listener != null) {
					listener.onMagnifyEnd();
				}
			}

			canvas.restore();

			// Drawn after restore, so the frame is neither scaled nor clipped but stays centered.
			loopDrawable.draw(canvas);
		} else {
			int overlayLayer = canvas.saveLayer(0, 0, getWidth(), getHeight(),
					null, Canvas.CLIP_SAVE_FLAG
							| Canvas.HAS_ALPHA_LAYER_SAVE_FLAG);

			magnifierPaint.setStyle(Paint.Style.FILL_AND_STROKE);
			canvas.drawCircle(100, 100, 100, magnifierPaint);

			magnifierPaint.setXfermode(xferMode);

			if (magnifiedView != null) {
				magnifiedView.draw(canvas);
			}

			magnifierPaint.setXfermode(null);
			canvas.restoreToCount(overlayLayer);
		}

		if (centerCircleSize > 0) {
			// Radius is half the size times zoom, so a size of 10 draws a circle of radius 10.
			canvas.drawCircle(0, 0, centerCircleSize / 2 * zoom,
					centerCirclePaint);
		}
	}
}
