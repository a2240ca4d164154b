/*
 * Maps the flash selector's chosen label to a camera flash mode by comparing it with the localized
 * Auto, On and Off strings; any other label changes nothing.
 */
package si.dormetro.myscans.camera;

import si.dormetro.myscans.views.StringIntListener;
import si.dormetro.resources.Strings;

//inner class handling flash option preference changes from the myOptionSelector.
class FlashOptionListener implements StringIntListener {
	final CameraActivity activity;
	
	FlashOptionListener(CameraActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onValueChanged(String newValue, int newIndex) {
		// Labels are compared rather than the index, so the selector's options must equal these
		// strings.
		if (newValue.equals(activity.getResources().getString(Strings.Auto))) {
			activity.cameraView.setFlashParameters("auto");
		} else if (newValue.equals(activity.getResources().getString(Strings.On))) {
			activity.cameraView.setFlashParameters("on");
		} else if (newValue.equals(activity.getResources().getString(Strings.Off))) {
			activity.cameraView.setFlashParameters("off");
		}
	}
}
