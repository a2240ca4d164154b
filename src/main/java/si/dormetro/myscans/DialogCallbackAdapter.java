/*
 * Sends the two choices of the import dialog to the activity: picking from the gallery, or taking
 * a photo with the camera.
 */
package si.dormetro.myscans;

import si.dormetro.myscans.views.ImportItemListener;

class DialogCallbackAdapter implements ImportItemListener {
	final MainFragmentCallbacks owner;

	DialogCallbackAdapter(MainFragmentCallbacks owner) {
		this.owner = owner;
	}

	@Override
	public void onPhotoLibraryClicked() {
		owner.activity.pickFromGallery();
	}

	@Override
	public void onTakePhotoClicked() {
		owner.activity.startCamera();
	}
}
