/*
 * Click handler that asks the selection's listener to open the camera; while no listener is
 * attached, the click does nothing.
 */
package si.dormetro.myscans.annotations;

import android.view.View;

import si.dormetro.myscans.annotations.StampsAndSignaturesActivity.StampSelection;

class TakePhotoClickListener implements View.OnClickListener {

	final StampSelection selection;

	TakePhotoClickListener(StampSelection selection) {
		this.selection = selection;
	}

	@Override
	public void onClick(View v) {
		if (this.selection.listener != null) {
			this.selection.listener.onCameraRequested();
		}
	}
}
