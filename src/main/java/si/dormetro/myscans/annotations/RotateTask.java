package si.dormetro.myscans.annotations;

import android.graphics.RectF;

import si.dormetro.myscans.util.BitmapLoader;

/**
 * Rotate selection, bitmap and start an animation
 */
class RotateTask implements Runnable {
	final MyStampCropView view;
	final int amount;
	final Runnable callback;

	RotateTask(MyStampCropView view, int amount, Runnable callback) {
		this.view = view;
		this.amount = amount;
		this.callback = callback;
	}

	@Override
	public void run() {
		view.rotation += amount;
		// Keeps rotation in [0, 360) for amounts down to -360, e.g. 0 - 90 becomes 270.
		view.rotation = (view.rotation + 360) % 360;

		// get current smallest size (before rotating)
		float sideA = view.getBitmap().getWidth();
		float sideB = view.getBitmap().getHeight();
		if (sideA > sideB) {
			float temp = sideB;
			sideB = sideA;
			sideA = temp;
		}

		// Short side over long side, e.g. 800×600 gives 0.75. Read before the bitmap is replaced.
		float fromScale = sideA / sideB; // scale to fit

		// height before rotating
		float prevHeight = view.getBitmap().getHeight();

		// The selection is rotated by the same amount as the bitmap, so it stays on the same
		// content.
		RectF selection = view.getNormalizedSelection();

		// rotate selection
		MyStampCropView.rotateSelection(view, selection, amount);

		// rotate bitmap
		view.setBitmap(BitmapLoader.rotate(view.getBitmap(), amount, view.getBitmap().getConfig()));

		view.refreshView();

		// Restored only after the new bitmap is set and the view refreshed.
		view.setNormalizedSelection(selection);
		view.updateSelection();

		// animate rotation-fitting
		view.animateToFit(amount, fromScale, prevHeight, new RotateDoneCallback(this));
	}
}
