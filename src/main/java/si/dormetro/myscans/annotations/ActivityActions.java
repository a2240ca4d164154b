/*
 * Turns the stamp panel's three requests into actions on the owning StampsAndSignaturesActivity.
 * Camera and signature requests each start another screen for a result, the camera one in
 * single-photo mode. An edit request takes the selected file path that StampManager holds and
 * passes it to the activity's crop step.
 */
package si.dormetro.myscans.annotations;

import android.content.Intent;

import si.dormetro.myscans.camera.CameraActivity;

class ActivityActions implements StampActionListener {

	final StampsAndSignaturesActivity activity;

	ActivityActions(StampsAndSignaturesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCameraRequested() {
		Intent intent = new Intent(this.activity, CameraActivity.class);
		intent.putExtra("takeSinglePhoto", true);
		// request code 10: picture taken with the camera
		this.activity.startActivityForResult(intent, 10);
	}

	@Override
	public void onSignatureRequested() {
		Intent intent = new Intent(this.activity, SignatureActivity.class);
		// request code 12: drawn signature
		this.activity.startActivityForResult(intent, 12);
	}

	@Override
	public void onEditRequested() {
		String path = StampManager.getInstance().getSelectedFilePath(this.activity);
		this.activity.startCrop(path, false);
	}
}
