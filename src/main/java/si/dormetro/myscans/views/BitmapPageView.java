package si.dormetro.myscans.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import si.dormetro.myscans.util.CropArea;

/**
 * A view that shows one page bitmap inside its bounds less the margins. Subclasses hear of the
 * box the bitmap goes in (applyViewRect, e.g. to load a bitmap of that size) and of the rect the
 * bitmap is drawn in (applyImageRect).
 */
public abstract class BitmapPageView extends View {

	private Bitmap bitmap;
	private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
	/** Margins on each side, in fractions of the view width and height. */
	private float marginX;
	private float marginY;
	private CropArea fitType = CropArea.FIT_IN;
	private Drawable overlay;
	private float overlayPadding;
	private Drawable emptyBitmapThumb;

	/** The box the bitmap goes in: the view less the margins. */
	protected final RectF viewRect = new RectF();
	/** Where the bitmap is drawn. */
	protected final RectF imageRect = new RectF();
	private final RectF previousImageRect = new RectF();
	private final Rect sourceRect = new Rect();

	public BitmapPageView(Context context) {
		super(context);
		initView();
	}

	public BitmapPageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public BitmapPageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	/**
	 * Called once from the constructors; subclasses set themselves up here after super.initView().
	 */
	public void initView() {
		bitmapPaint.setAntiAlias(true);
	}

	/** The box for the bitmap changed; a subclass may load a bitmap of that size here. */
	public abstract void applyViewRect(RectF newViewRect);

	/** The bitmap is now drawn in newImageRect. */
	public abstract void applyImageRect(RectF newImageRect);

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		updateImageRect();
		invalidate();
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setMargins(float marginX, float marginY) {
		this.marginX = marginX;
		this.marginY = marginY;
		updateLayout();
	}

	public void setBitmapFitType(CropArea fitType) {
		this.fitType = fitType;
		updateImageRect();
		invalidate();
	}

	/**
	 * A frame drawn around the bitmap, reaching out by padding times the bitmap's shorter side.
	 */
	public void setOverlay(Drawable overlay, float padding) {
		this.overlay = overlay;
		this.overlayPadding = padding;
		invalidate();
	}

	/** Drawn in the box while there is no bitmap. */
	public void setEmptyBitmapThumb(Drawable thumb) {
		this.emptyBitmapThumb = thumb;
		invalidate();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (changed) {
			updateLayout();
		}
	}

	/**
	 * Works the box out again from the view size (nothing before the first layout), tells the
	 * subclass, then places the bitmap in it.
	 */
	public void updateLayout() {
		if (getWidth() <= 0 || getHeight() <= 0) {
			return;
		}
		previousImageRect.set(imageRect);
		viewRect.set(getWidth() * marginX, getHeight() * marginY,
				getWidth() * (1 - marginX), getHeight() * (1 - marginY));
		applyViewRect(new RectF(viewRect));
		updateImageRect();
		invalidate();
	}

	private void updateImageRect() {
		if (viewRect.isEmpty()) {
			return;
		}
		if (bitmap == null || fitType == CropArea.FULL_AREA) {
			imageRect.set(viewRect);
		} else {
			float scale = Math.min(viewRect.width() / bitmap.getWidth(), viewRect.height() / bitmap.getHeight());
			float w = bitmap.getWidth() * scale;
			float h = bitmap.getHeight() * scale;
			imageRect.set(viewRect.centerX() - w / 2, viewRect.centerY() - h / 2,
					viewRect.centerX() + w / 2, viewRect.centerY() + h / 2);
		}
		applyImageRect(new RectF(imageRect));
	}

	/**
	 * After the bitmap was turned by degrees, starts the view turned back and scaled to the old
	 * picture, and animates it to rest; onDone runs at the end. aspect is the bitmap's short side
	 * over its long side, used when the old size is unknown.
	 */
	public void animateToFit(int degrees, float aspect, float bitmapHeight, final Runnable onDone) {
		float scale = aspect;
		if (previousImageRect.width() > 0 && imageRect.height() > 0) {
			scale = (Math.abs(degrees) % 180 == 90 ? previousImageRect.width() : previousImageRect.height())
					/ imageRect.height();
		}
		setRotation(-degrees);
		setScaleX(scale);
		setScaleY(scale);
		animate().rotation(0).scaleX(1).scaleY(1).setDuration(300).withEndAction(onDone);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (bitmap == null || bitmap.isRecycled()) {
			if (emptyBitmapThumb != null) {
				emptyBitmapThumb.setBounds((int) viewRect.left, (int) viewRect.top, (int) viewRect.right, (int) viewRect.bottom);
				emptyBitmapThumb.draw(canvas);
			}
			return;
		}
		if (fitType == CropArea.FULL_AREA) {
			// The centre of the bitmap at the box's aspect ratio
			float scale = Math.max(viewRect.width() / bitmap.getWidth(), viewRect.height() / bitmap.getHeight());
			int w = Math.min(bitmap.getWidth(), Math.round(viewRect.width() / scale));
			int h = Math.min(bitmap.getHeight(), Math.round(viewRect.height() / scale));
			sourceRect.set((bitmap.getWidth() - w) / 2, (bitmap.getHeight() - h) / 2,
					(bitmap.getWidth() + w) / 2, (bitmap.getHeight() + h) / 2);
		} else {
			sourceRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
		}
		canvas.drawBitmap(bitmap, sourceRect, imageRect, bitmapPaint);
		if (overlay != null) {
			float pad = Math.min(imageRect.width(), imageRect.height()) * overlayPadding;
			overlay.setBounds((int) (imageRect.left - pad), (int) (imageRect.top - pad),
					(int) (imageRect.right + pad), (int) (imageRect.bottom + pad));
			overlay.draw(canvas);
		}
	}
}
