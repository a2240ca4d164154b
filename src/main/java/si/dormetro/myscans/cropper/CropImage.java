/*
 * Displays a page bitmap and draws an editable crop outline over it. CropImageTouchListener feeds
 * touches into the CropModel, which holds the outline points. onDraw paints the model, shades its
 * four paths and reports the touched point in view coordinates to the CropImageListener. When the
 * base view supplies a new page rect, applyViewRect reloads the bitmap at the current rotation,
 * but only if an image path is set. applyImageRect sets cropRect, and both drawing and touch
 * offsets are measured from that rect.
 */
package si.dormetro.myscans.cropper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import si.dormetro.myscans.util.BitmapLoader;
import si.dormetro.myscans.util.DebugFlags;
import si.dormetro.myscans.views.BitmapPageView;

public class CropImage extends BitmapPageView {

	/**
	 * Filled by cropModel.locateTouch on each draw; a first element of Float.MIN_VALUE means no
	 * point was located.
	 */
	private float[] touchPosition = new float[2];
	private Paint paint;

	/**
	 * Raw coordinates of the previous touch event, which the touch listener uses to turn moves
	 * into deltas.
	 */
	float lastTouchX;
	float lastTouchY;

	/**
	 * Area of the view where the image lies; model points are drawn and pressed relative to its
	 * top-left corner.
	 */
	RectF cropRect;
	/**
	 * Set in onLayout to 2.2% of the longer view side, for example 0.022 * 1920 = 42.24 on a
	 * 1080x1920 view.
	 */
	private float handleRadius;

	private String imagePath;
	/**
	 * Kept in the range 0 to 359 by rotate and setImageRotation.
	 */
	private int imageRotation = 0;

	private CropImageListener listener;
	CropModel cropModel;

	public CropImage(Context context) {
		super(context);
	}

	public CropImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CropImage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void initView() {
		super.initView();

		setLayerType(View.LAYER_TYPE_SOFTWARE, null);

		paint = new Paint();
		paint.setAntiAlias(true);

		cropModel = new CropModel();

		cropRect = new RectF();

		setMargins(0.01f, 0.01f);

		setOnTouchListener(new CropImageTouchListener(this));
	}

	public void setCropImageListener(CropImageListener listener) {
		this.listener = listener;
	}

	public void setCropperPoints(float[] points) {
		cropModel.setPoints(points);
	}

	public void resetCropperPoints() {
		cropModel.reset();
	}

	public float[] getCropperPoints() {
		return cropModel.getPoints();
	}

	public boolean isFullScreen() {
		return cropModel.isFullScreen();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		// Longer of the two view sides.
		float h = (getWidth() > getHeight()) ? getWidth() : getHeight();

		handleRadius = 0.022f * h;
	}

	public void rotate(final int degrees, final Runnable onDone) {
		if (getBitmap() == null) return;

		if (DebugFlags.enabled) {
			System.out.println("Old rotation " + imageRotation);
		}

		imageRotation = imageRotation + degrees;
		// Brings the sum back into 0..359, for example 0 + (-90) = -90 becomes (270) % 360 = 270.
		// This holds for any sum of at least -360.
		imageRotation = (imageRotation + 360) % 360;

		if (DebugFlags.enabled) {
			System.out.println("New rotation " + imageRotation);
		}

		float realWidth = getBitmap().getWidth();
		float realHeight = getBitmap().getHeight();
		// Shorter side over longer side, for example 3000x4000 gives 0.75.
		float realA = (realWidth > realHeight)	? realHeight : realWidth;
		float realB = (realWidth > realHeight)	? realWidth : realHeight;
		float aspectMatch = realA / realB;

		cropModel.rotate(degrees);

		updateLayout();

		animateToFit(degrees, aspectMatch, realHeight, onDone);
	}

	public void setImageRotation(int rotation) {
		this.imageRotation = rotation;
		// Normalizes the value, for example -90 becomes 270 and 450 becomes 810 % 360 = 90.
		this.imageRotation = (this.imageRotation + 360) % 360;

		if (DebugFlags.enabled) {
			System.out.println("Starting rotation " + this.imageRotation);
		}
	}

	public int getImageRotation() {
		return imageRotation;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
		if (DebugFlags.enabled) {
			System.out.println("Set image path to cropper " + imagePath);
		}
	}

	@Override
	public void applyViewRect(RectF newBitmapRect) {
		if (DebugFlags.enabled) {
			System.out.println("Drawing calculated space " + imagePath);
		}
		// Without a path nothing is loaded and no onImageDrawn is sent.
		if (imagePath != null) {
			setBitmap(null);
			setBitmap(BitmapLoader.load(imagePath, newBitmapRect.width(), newBitmapRect.height(), imageRotation));
			// CropperCropListener uses this callback to start edge detection once after the first
			// load.
			if (listener != null) {
				listener.onImageDrawn();
			}
		}
	}

	@Override
	public void applyImageRect(RectF newCropRect) {
		this.cropRect = new RectF(newCropRect);
		// The size is truncated to whole pixels, so the model works in the same units as cropRect.
		cropModel.setViewSize((int)cropRect.width(), (int)cropRect.height());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		canvas.save();

		// Clipping and translating here put the model in crop-rect-local coordinates, the same
		// space pressAt receives.
		canvas.clipRect(cropRect);
		canvas.translate(cropRect.left, cropRect.top);

		// Line width is 7% of the handle radius, about 2.96 for a radius of 42.24.
		cropModel.draw(canvas, paint, handleRadius * 0.07f, handleRadius);

		paint.setColor(Color.BLACK);
		paint.setStyle(Paint.Style.FILL);
		// Alpha 100 of 255 shades the four model paths with translucent black.
		paint.setAlpha(100);

		canvas.drawPath(cropModel.getTopPath(), paint);
		canvas.drawPath(cropModel.getRightPath(), paint);
		canvas.drawPath(cropModel.getBottomPath(), paint);
		canvas.drawPath(cropModel.getLeftPath(), paint);

		// The paint is shared with cropModel.draw on the next frame, so it is made opaque again
		// here.
		paint.setAlpha(255);

		canvas.restore();

		// The located point is scaled by the crop rect size and offset by its corner. For example,
		// (0.5, 0.25) in a 1000x800 rect at (20, 100) reports (520, 300).
		cropModel.locateTouch(touchPosition);

		if (touchPosition[0] != Float.MIN_VALUE) {
			if (listener != null) {
				listener.onDragMove(
						cropRect.left + touchPosition[0] * cropRect.width(),
						cropRect.top + touchPosition[1] * cropRect.height());
			}
		} else {
			// Every redraw without a located point sends onDragEnd, so the listener can get it
			// many times in a row.
			if (listener != null) {
				listener.onDragEnd();
			}
		}
	}
}
