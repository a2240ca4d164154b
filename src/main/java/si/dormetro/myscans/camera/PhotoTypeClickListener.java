package si.dormetro.myscans.camera;

import android.view.View;

/**
 * Switches TakePhotoButton between taking photos at once and waiting for a still device.
 */
class PhotoTypeClickListener implements View.OnClickListener {
	final TakePhotoButton button;

	PhotoTypeClickListener(TakePhotoButton button) {
		this.button = button;
	}

	@Override
	public void onClick(View v) {
		button.mode = button.mode == StabilizerMode.NORMAL ? StabilizerMode.STABILIZER : StabilizerMode.NORMAL;
		button.updateMode();
	}
}
