/*
 * Turns touch events on a CropImage into CropModel calls and redraws the view after each event.
 */
package si.dormetro.myscans.cropper;

import android.view.MotionEvent;
import android.view.View;

class CropImageTouchListener implements View.OnTouchListener {
	final CropImage image;

	CropImageTouchListener(CropImage image) {
		this.image = image;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The press point is made relative to the crop rect, the space the model draws in.
			image.cropModel.pressAt(
					event.getX() - image.cropRect.left,
					event.getY() - image.cropRect.top);

			image.lastTouchX = event.getX();
			image.lastTouchY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Moves are passed as deltas from the previous event, so the down event must set
			// lastTouch first.
			image.cropModel.dragBy(
					event.getX() - image.lastTouchX,
					event.getY() - image.lastTouchY);

			image.lastTouchX = event.getX();
			image.lastTouchY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
			image.cropModel.release();
			break;
		}
		// Redraws on every action, so onDraw reports either the new drag point or its end.
		image.invalidate();

		// Taking the down keeps the rest of the gesture coming to this view.
		return true;
	}
}
