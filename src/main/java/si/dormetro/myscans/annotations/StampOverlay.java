/*
 * Models one stamp bitmap placed on a canvas: a center-based box whose height follows the bitmap's
 * aspect ratio, a rotation in degrees, and delete, rotate and resize handle drawables. The
 * drawables are laid out around a box centered at the origin; draw translates to the stamp center
 * and rotates before drawing them. Touch points must therefore go through toLocalCoords into the
 * same rotated frame before any hit test. handleTouch acts only while the stamp is selected: a
 * down on a handle starts a drag, a move resizes or rotates, and an up after a down on delete
 * notifies the CancelListener. updateBounds must run before draw or touch, because until then
 * every bound is empty.
 */
package si.dormetro.myscans.annotations;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import si.dormetro.myscanscommon.DrawableIds;

public class StampOverlay {

	/**
	 * Stamp box in canvas coordinates, unrotated; its center is the pivot for rotation.
	 */
	private RectF bounds;

	private Paint borderPaint;
	private Drawable frameDrawable;
	private Drawable selectedFrameDrawable;
	private Drawable deleteHandle;
	private Drawable rotateHandle;
	private Drawable resizeHandle;

	/**
	 * Rotation in degrees, applied clockwise by Canvas.rotate around the box center.
	 */
	private float rotation = 0;

	private Bitmap stampBitmap;
	private String stampPath;
	private CancelListener cancelListener;
	private boolean selected;

	/**
	 * Handle the current drag started on, or null when the touch began elsewhere.
	 */
	private ControlHandle activeHandle = null;

	/**
	 * Last touch point in the stamp's rotated local frame, replaced on each move so deltas are
	 * incremental.
	 */
	private float downX;
	private float downY;

	public StampOverlay(Context context, String stampPath) {
		this.stampPath = stampPath;
		this.bounds = new RectF();
		this.borderPaint = new Paint();
		this.borderPaint.setColor(Color.RED);
		this.borderPaint.setStyle(Paint.Style.STROKE);

		// updateBounds reads this bitmap's width and height for the aspect ratio.
		this.stampBitmap = StampManager.getInstance().loadBitmap(context, this.stampPath);

		this.frameDrawable = context.getResources().getDrawable(DrawableIds.stamp_field_frame);
		this.selectedFrameDrawable = context.getResources().getDrawable(DrawableIds.stamp_field_frame_selected);
		this.deleteHandle = context.getResources().getDrawable(DrawableIds.stamp_delete_control_point);
		this.rotateHandle = context.getResources().getDrawable(DrawableIds.stamp_rotate_control_point);
		this.resizeHandle = context.getResources().getDrawable(DrawableIds.stamp_resize_control_point);

		this.selected = false;
	}
	
	public void setCancelListener(CancelListener listener) {
		this.cancelListener = listener;
	}

	/**
	 * Rebuilds every bound from a center and a width.
	 */
	public void updateBounds(float centerX, float centerY, float width) {
		// Width is clamped to 1.5 times the rotate handle's width, and height is width divided by
		// the bitmap aspect ratio. For a 200x100 bitmap and width 300, the height is 150 and the
		// box spans 150 left and right and 75 up and down from the center.
		float minWidth = (float) (this.rotateHandle.getIntrinsicWidth() * 1.5);
		if (width < minWidth) {
			width = minWidth;
		}

		float aspectRatio = ((float) this.stampBitmap.getWidth()) / this.stampBitmap.getHeight();
		float height = width / aspectRatio;
		this.bounds.set(centerX - (width / 2), centerY - (height / 2), centerX + (width / 2), centerY + (height / 2));
		// Frame bounds are relative to the box center, matching the translate in draw; the int
		// casts truncate, so a 301-wide box gives -150 to 150.
		this.frameDrawable.setBounds(-(int) (width / 2), -(int) (height / 2), (int) (width / 2), (int) (height / 2));
		this.selectedFrameDrawable.setBounds(this.frameDrawable.getBounds().left,
				this.frameDrawable.getBounds().top, this.frameDrawable.getBounds().right,
				this.frameDrawable.getBounds().bottom);

		// Rotate handle sits just outside the top-left corner, touching it.
		this.rotateHandle.setBounds(this.frameDrawable.getBounds().left - this.rotateHandle.getIntrinsicWidth(),
				this.frameDrawable.getBounds().top - this.rotateHandle.getIntrinsicHeight(),
				this.frameDrawable.getBounds().left,
				this.frameDrawable.getBounds().top);

		// Resize handle sits just outside the bottom-right corner.
		this.resizeHandle.setBounds(this.frameDrawable.getBounds().right,
				this.frameDrawable.getBounds().bottom,
				this.frameDrawable.getBounds().right + this.resizeHandle.getIntrinsicWidth(),
				this.frameDrawable.getBounds().bottom + this.resizeHandle.getIntrinsicHeight());

		// Delete handle sits just outside the top-right corner.
		this.deleteHandle.setBounds(this.frameDrawable.getBounds().right,
				this.frameDrawable.getBounds().top - this.deleteHandle.getIntrinsicHeight(),
				this.frameDrawable.getBounds().right + this.deleteHandle.getIntrinsicWidth(),
				this.frameDrawable.getBounds().top);
	}

	/**
	 * Keeps the center fixed while changing the width; the height follows from the aspect ratio.
	 */
	public void setStampWidth(float width) {
		this.updateBounds(this.bounds.centerX(), this.bounds.centerY(), width);
	}

	/**
	 * Recenters at x and y, keeping the current width.
	 */
	public void moveTo(float x, float y) {
		this.updateBounds(x, y, this.bounds.width());
	}

	/**
	 * No normalization is done, so angles can go above 360 or below 0.
	 */
	public void setRotation(float angle) {
		this.rotation = angle;
	}
	
	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public void draw(Canvas canvas, boolean hideBorder) {
		canvas.save();

		// Moves the origin to the box center so the center-relative drawable bounds line up, then
		// rotates around that point.
		canvas.translate(this.bounds.left + (this.bounds.width() / 2), this.bounds.top
				+ (this.bounds.height() / 2));
		canvas.rotate(this.rotation);

		// With hideBorder set, the frame and handles are skipped, leaving only the bitmap.
		if (!hideBorder) {
			if (this.selected) {
				this.rotateHandle.draw(canvas);
				this.resizeHandle.draw(canvas);
				this.deleteHandle.draw(canvas);

				this.selectedFrameDrawable.draw(canvas);
			} else {
				this.frameDrawable.draw(canvas);
			}
		}

		// The bitmap is drawn last, over the frame, and stretched into a copy of the frame bounds.
		canvas.drawBitmap(this.stampBitmap, null, this.frameDrawable.copyBounds(), null);

		// Undoes the translate and rotate for later drawing on the same canvas.
		canvas.restore();
	}

	/**
	 * @return The distance of the specified point to the center of the stamp or
	 *         -1 if the specified point is not inside the bounding rect of the
	 *         stamp.
	 */
	public float distanceFromCenter(float x, float y) {
		// Rotates the point into the stamp frame, then shifts it back by the center so the test
		// runs against the unrotated box; a point inside a rotated stamp's corner therefore counts
		// as inside.
		float[] localCoords = this.toLocalCoords(x, y, true);
		localCoords[0] += this.bounds.centerX();
		localCoords[1] += this.bounds.centerY();

		if (this.bounds.contains(localCoords[0], localCoords[1])) {
			// Undoes the shift, so the distance is measured from the center and is unchanged by
			// rotation; for example, a point 3 right and 4 below the center gives 5.
			localCoords[0] -= this.bounds.centerX();
			localCoords[1] -= this.bounds.centerY();
			return (float) Math.sqrt(Math.pow(localCoords[0], 2) + Math.pow(localCoords[1], 2));
		} else {
			return -1;
		}
	}

	/**
	 * Subtracts the box center, then rotates by minus the rotation to undo draw's canvas.rotate;
	 * with rotate false, only the offset applies. For a rotation of 90 and a point 10 right of
	 * center, cos is 0 and sin is -1, which gives local coordinates (0, -10).
	 */
	public float[] toLocalCoords(float x, float y, boolean rotate) {
		// Offset
		float stampX = x - (this.bounds.left + (this.bounds.width() / 2));
		float stampY = y - (this.bounds.top + (this.bounds.height() / 2));

		// Rotate
		float cosAngle;
		float sinAngle;
		if (rotate) {
			cosAngle = (float) Math.cos(Math.toRadians(-this.rotation));
			sinAngle = (float) Math.sin(Math.toRadians(-this.rotation));
		} else {
			cosAngle = 1;
			sinAngle = 0;
		}
		float localX = (stampX * cosAngle) - (stampY * sinAngle);
		float localY = (stampX * sinAngle) + (stampY * cosAngle);

		return new float[] { localX, localY };
	}

	/**
	 * Returns true when a handle used the event; x and y are canvas coordinates, converted to the
	 * local frame once per event.
	 */
	public boolean handleTouch(MotionEvent event, float x, float y) {
		if (!this.selected) {
			return false;
		}

		float[] handleCoords = this.toLocalCoords(x, y, true);

		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Handles are tested in the order delete, resize, rotate, and the first hit wins;
				// coordinates are truncated to ints for Rect.contains.
				if (this.deleteHandle.getBounds().contains((int) handleCoords[0], (int) handleCoords[1])) {
					this.activeHandle = ControlHandle.CANCEL;
				} else if (this.resizeHandle.getBounds().contains((int) handleCoords[0], (int) handleCoords[1])) {
					this.activeHandle = ControlHandle.RESIZE;
				} else if (this.rotateHandle.getBounds().contains((int) handleCoords[0], (int) handleCoords[1])) {
					this.activeHandle = ControlHandle.ROTATE;
				} else {
					this.activeHandle = null;
				}

				// The down point is stored even when no handle is hit, but moves are ignored while
				// activeHandle is null.
				this.downX = handleCoords[0];
				this.downY = handleCoords[1];

				// A down that hits no handle falls through and returns false, leaving the event to
				// the caller.
				if (this.activeHandle != null) {
					return true;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (this.activeHandle != null) {
					switch (this.activeHandle) {
						case CANCEL:
							break;
						case RESIZE:
							// The dominant axis picks the sign: moving right or down grows the
							// stamp, and moving left or up shrinks it. The magnitude is the
							// straight-line distance. For example, from (100,50) to (106,52) is
							// horizontal and rightward, so the width grows by sqrt(36+4), about
							// 6.32.
							float deltaX = downX - handleCoords[0];
							float deltaY = downY - handleCoords[1];
							boolean horz = Math.abs(deltaX) > Math.abs(deltaY);
							float deltaW;
							if (horz) {
								deltaW = downX <= handleCoords[0] ? 1 : -1;
							} else {
								deltaW = downY <= handleCoords[1] ? 1 : -1;
							}
							deltaW *= Math.sqrt(Math.pow(downX - handleCoords[0], 2) + Math.pow(downY - handleCoords[1], 2));
							// setStampWidth clamps the result, so shrinking stops at the minimum
							// width.
							this.setStampWidth(this.bounds.width() + deltaW);
							break;
						case ROTATE:
							// Angles are taken around the stamp center in the local frame;
							// subtracting the delta turns the stamp the same way the finger moved.
							float deltaAngle = this.angleDelta(this.downX, this.downY, handleCoords[0], handleCoords[1]);
							this.setRotation(this.rotation - deltaAngle);
							// Recomputes the local point after the rotation changed, so the stored
							// point is in the new frame and the same turn is not counted twice.
							handleCoords = this.toLocalCoords(x, y, true);
							break;
					}

					// This point becomes the base for the next move.
					this.downX = handleCoords[0];
					this.downY = handleCoords[1];

					return true;
				}
				break;
			// Delete fires on release only if the down began on the delete handle; the release
			// point is not rechecked.
			case MotionEvent.ACTION_UP:
				if (this.activeHandle != null) {
					switch (this.activeHandle) {
						case CANCEL:
							if (this.cancelListener != null) {
								this.cancelListener.onCancel();
							} 
							break;
						default:
							break;
					}
					// activeHandle is left set here, and the next down reassigns it.
					return true;
				}
				this.activeHandle = null;
		}
		// Other actions, such as ACTION_CANCEL, return false.
		return false;
	}

	/**
	 * Moving clockwise gives a negative delta, which raises the rotation in handleTouch.
	 */
	private float angleDelta(float startX, float startY, float endX, float endY) {
		float startAngle = this.angleOf(startX, startY);
		float endAngle = this.angleOf(endX, endY);
		return startAngle - endAngle;
	}

	/**
	 * Returns the clockwise angle from straight up, in degrees. asin of x/len gives -90 to 90, and
	 * the lower-half and left-side cases are folded into 0 to 360. For example, (1,0) gives 90,
	 * (1,1) gives 135, (-1,1) gives 225 and (-1,-1) gives 315.
	 */
	private float angleOf(float x, float y) {
		float len = (float) Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2));
		float angle = (float) Math.toDegrees(Math.asin(x / len));
		if (x > 0 && y > 0) {
			angle = 180 - angle;
		} else if (x < 0) {
			if (y > 0) {
				angle = 180 - angle;
			} else {
				angle += 360;
			}
		}
		return angle;
	}
}
