package si.dormetro.myscans.camera;

import android.view.View;

//inner class that tells the camera view to take a picture when the button is clicked
class TakePhotoClickListener implements View.OnClickListener {
	final CameraActivity activity;
	
	TakePhotoClickListener(CameraActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Only requests the capture; the shutter and saved-file events come back through
		// CameraEventForwarder.
		activity.cameraView.takePicture();
	}
}
