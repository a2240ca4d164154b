/*
 * Handles the top bar: the left action cancels the crop, and the right and title actions do
 * nothing.
 */
package si.dormetro.myscans.cropper;

import si.dormetro.myscans.views.ToolBarCallback;

class CropperNavigationListener implements ToolBarCallback {
	final CropperActivity activity;

	CropperNavigationListener(CropperActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLeftAction() {
		activity.cancelCrop();
	}

	@Override
	public void onRightAction() {

	}

	@Override
	public void onTitleAction() {

	}
}
