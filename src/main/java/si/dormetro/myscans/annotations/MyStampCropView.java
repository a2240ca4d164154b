package si.dormetro.myscans.annotations;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Crop view of the stamp editor. Shows the stamp bitmap fitted into the view with a crop
 * selection kept in fractions of the bitmap (0..1). In eraser mode touches clear the bitmap to
 * transparent; otherwise they move the selection's nearest corner, or the whole selection when
 * pressed inside it. Rotation turns the bitmap and the selection and animates the change.
 */
public class MyStampCropView extends View {

	private static final float ERASER_SIZE_DP = 24;
	private static final float HANDLE_SIZE_DP = 32;

	/** Clockwise turn of the bitmap from the loaded one, 0, 90, 180 or 270. */
	int rotation = 0;

	private Bitmap bitmap;
	private Canvas bitmapCanvas;
	private RectF imageRect = new RectF();
	private RectF normalizedSelection = new RectF(0, 0, 1, 1);
	private RectF selection = new RectF();

	private boolean eraserMode = false;
	private boolean cropOverlayVisible = true;
	/** False while a fit animation runs; the selection is drawn only when true. */
	private boolean settled = true;

	/** -1 moves the whole selection, 0..3 the corners left-top, right-top, right-bottom, left-bottom. */
	private int dragCorner = -2;
	private float lastX, lastY;

	private PointListener pointListener;
	private Paint shadePaint = new Paint();
	private Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint eraserPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public MyStampCropView(Context context) {
		super(context);
		init();
	}

	public MyStampCropView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		shadePaint.setColor(0x88000000);
		framePaint.setColor(Color.WHITE);
		framePaint.setStyle(Paint.Style.STROKE);
		framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
		eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
	}

	public void setPointListener(PointListener listener) {
		pointListener = listener;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	/** Keeps a mutable copy, so the eraser can draw into it. */
	public void setBitmap(Bitmap bitmap) {
		if (bitmap != null && !bitmap.isMutable()) {
			bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
		}
		this.bitmap = bitmap;
		bitmapCanvas = bitmap == null ? null : new Canvas(bitmap);
	}

	/** true: touches erase; false: touches move the crop selection. */
	public void setEraserMode(boolean eraser) {
		eraserMode = eraser;
	}

	public boolean isEraserMode() {
		return eraserMode;
	}

	public float getEraserSizeOnScreen() {
		return ERASER_SIZE_DP * getResources().getDisplayMetrics().density;
	}

	public void setCropOverlayVisible(boolean visible) {
		cropOverlayVisible = visible;
	}

	/** RotateDoneCallback passes true when the fit animation has ended. */
	public void setSettled(boolean settled) {
		this.settled = settled;
	}

	public RectF getNormalizedSelection() {
		return new RectF(normalizedSelection);
	}

	public void setNormalizedSelection(RectF normalized) {
		normalizedSelection.set(normalized);
	}

	/**
	 * Turns a selection in fractions by amount degrees clockwise (a multiple of 90). The view's
	 * rotation is counted by the caller.
	 */
	static void rotateSelection(MyStampCropView view, RectF selection, int amount) {
		int turns = ((amount % 360 + 360) % 360) / 90;
		for (int i = 0; i < turns; i++) {
			// (x, y) goes to (1 - y, x) on a quarter turn clockwise.
			selection.set(1 - selection.bottom, selection.left, 1 - selection.top, selection.right);
		}
	}

	/** Fits the bitmap into the view again and redraws. */
	public void refreshView() {
		if (bitmap != null && getWidth() > 0 && getHeight() > 0) {
			float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
			float w = bitmap.getWidth() * scale;
			float h = bitmap.getHeight() * scale;
			imageRect.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
		}
		invalidate();
	}

	/** Moves the on-screen selection to the fractions kept in normalizedSelection. */
	public void updateSelection() {
		selection.set(imageRect.left + normalizedSelection.left * imageRect.width(),
				imageRect.top + normalizedSelection.top * imageRect.height(),
				imageRect.left + normalizedSelection.right * imageRect.width(),
				imageRect.top + normalizedSelection.bottom * imageRect.height());
		invalidate();
	}

	public void updateLayout() {
		refreshView();
		updateSelection();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		updateLayout();
	}

	/** Turns the bitmap by amount degrees on the UI thread; callback runs when the animation ends. */
	public void rotate(int amount, Runnable callback) {
		post(new RotateTask(this, amount, callback));
	}

	/**
	 * The bitmap is already turned: start drawn turned back by amount at the old size, then animate
	 * to the new fit. fromScale is the fit change when the view has no size yet.
	 */
	public void animateToFit(int amount, float fromScale, float prevHeight, Runnable done) {
		settled = false;
		float scale = fromScale;
		if (bitmap != null && getWidth() > 0 && prevHeight > 0) {
			float prevWidth = bitmap.getHeight();
			float oldFit = Math.min(getWidth() / prevWidth, getHeight() / prevHeight);
			scale = oldFit * prevWidth / imageRect.height();
		}
		setRotation(-amount);
		setScaleX(scale);
		setScaleY(scale);
		animate().rotation(0).scaleX(1).scaleY(1).setDuration(300).withEndAction(done).start();
	}

	/** The part of the bitmap inside the selection. */
	public Bitmap getCroppedBitmap() {
		int left = Math.round(normalizedSelection.left * bitmap.getWidth());
		int top = Math.round(normalizedSelection.top * bitmap.getHeight());
		int width = Math.max(1, Math.round(normalizedSelection.right * bitmap.getWidth()) - left);
		int height = Math.max(1, Math.round(normalizedSelection.bottom * bitmap.getHeight()) - top);
		return Bitmap.createBitmap(bitmap, left, top, Math.min(width, bitmap.getWidth() - left), Math.min(height, bitmap.getHeight() - top));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (bitmap == null) {
			return;
		}
		canvas.drawBitmap(bitmap, null, imageRect, null);

		if (cropOverlayVisible && settled) {
			// shade outside the selection, then the frame
			canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, selection.top, shadePaint);
			canvas.drawRect(imageRect.left, selection.bottom, imageRect.right, imageRect.bottom, shadePaint);
			canvas.drawRect(imageRect.left, selection.top, selection.left, selection.bottom, shadePaint);
			canvas.drawRect(selection.right, selection.top, imageRect.right, selection.bottom, shadePaint);
			canvas.drawRect(selection, framePaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (bitmap == null || imageRect.isEmpty()) {
			return false;
		}
		float x = event.getX();
		float y = event.getY();

		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				dragCorner = eraserMode ? -2 : findCorner(x, y);
				lastX = x;
				lastY = y;
				// fall through: the first point already erases or shows the magnifier
			case MotionEvent.ACTION_MOVE:
				if (eraserMode) {
					erase(x, y);
				} else if (dragCorner != -2) {
					dragSelection(x, y);
				}
				if (pointListener != null && (eraserMode || dragCorner != -2)) {
					pointListener.onPoint(x, y);
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				dragCorner = -2;
				if (pointListener != null) {
					pointListener.onReset();
				}
				break;
		}
		invalidate();
		return true;
	}

	private int findCorner(float x, float y) {
		float handle = HANDLE_SIZE_DP * getResources().getDisplayMetrics().density;
		float[] xs = {selection.left, selection.right, selection.right, selection.left};
		float[] ys = {selection.top, selection.top, selection.bottom, selection.bottom};
		for (int i = 0; i < 4; i++) {
			if (Math.abs(x - xs[i]) < handle && Math.abs(y - ys[i]) < handle) {
				return i;
			}
		}
		return selection.contains(x, y) ? -1 : -2;
	}

	private void dragSelection(float x, float y) {
		float minSize = HANDLE_SIZE_DP * getResources().getDisplayMetrics().density;
		x = Math.max(imageRect.left, Math.min(imageRect.right, x));
		y = Math.max(imageRect.top, Math.min(imageRect.bottom, y));
		switch (dragCorner) {
			case -1:
				float dx = Math.max(imageRect.left - selection.left, Math.min(imageRect.right - selection.right, x - lastX));
				float dy = Math.max(imageRect.top - selection.top, Math.min(imageRect.bottom - selection.bottom, y - lastY));
				selection.offset(dx, dy);
				break;
			case 0:
				selection.left = Math.min(x, selection.right - minSize);
				selection.top = Math.min(y, selection.bottom - minSize);
				break;
			case 1:
				selection.right = Math.max(x, selection.left + minSize);
				selection.top = Math.min(y, selection.bottom - minSize);
				break;
			case 2:
				selection.right = Math.max(x, selection.left + minSize);
				selection.bottom = Math.max(y, selection.top + minSize);
				break;
			case 3:
				selection.left = Math.min(x, selection.right - minSize);
				selection.bottom = Math.max(y, selection.top + minSize);
				break;
		}
		lastX = x;
		lastY = y;
		normalizedSelection.set((selection.left - imageRect.left) / imageRect.width(),
				(selection.top - imageRect.top) / imageRect.height(),
				(selection.right - imageRect.left) / imageRect.width(),
				(selection.bottom - imageRect.top) / imageRect.height());
	}

	private void erase(float x, float y) {
		float ratio = bitmap.getWidth() / imageRect.width();
		bitmapCanvas.drawCircle((x - imageRect.left) * ratio, (y - imageRect.top) * ratio, getEraserSizeOnScreen() / 2 * ratio, eraserPaint);
	}
}
