/*
 * Connects CropImage events to the activity. Drags show and move the magnifier, a drag end hides
 * it, and the first image load starts edge detection if it was requested.
 */
package si.dormetro.myscans.cropper;

import android.view.View;

class CropperCropListener implements CropImageListener {
	final CropperActivity activity;

	CropperCropListener(CropperActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDragMove(float x, float y) {
		activity.magnifier.setVisibility(View.VISIBLE);
		activity.magnifier.moveTo(x, y);
	}

	@Override
	public void onDragEnd() {
		activity.magnifier.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onImageDrawn() {
		if (activity.processEdges) {
			activity.scheduleProcessCheck();
			// Cleared so that later image reloads do not run detection again.
			activity.processEdges = false;
		}
	}
}
