/*
 * Handles the bottom toolbar actions: rotate, finish the crop, restore saved borders, and reset
 * the outline.
 */
package si.dormetro.myscans.cropper;

import si.dormetro.myscans.util.DebugFlags;
import si.dormetro.myscans.util.ImageStorage;
import si.dormetro.myscans.util.PointUtils;
import si.dormetro.myscans.services.ServiceManager;
import si.dormetro.myscans.views.ToolBarCallbacks;

class CropperToolBarListener extends ToolBarCallbacks {
	final CropperActivity activity;

	CropperToolBarListener(CropperActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRotateAction() {
		// A second tap is ignored until RotateDoneRunnable runs after the current rotation.
		if (!activity.canRotate) {
			return;
		}
		activity.canRotate = false;

		// Each tap turns the image 90 degrees the other way, for example 0 to 270 to 180.
		activity.cropImage.rotate(-90, new RotateDoneRunnable(this));
	}

	@Override
	public void onDoneAction() {
		// Done is ignored while a crop has been sent or while edge detection is scheduled or
		// running.
		if (activity.cropInProgress || !activity.canProcess) {
			return;
		}
		activity.cropInProgress = true;
		if (activity.cropImage.isFullScreen()) {
			if (DebugFlags.enabled) {
				System.out.println("there are no previous points and crop rectangle is full screen");
			}
			// A full-screen outline returns the original path with the current rotation, with no
			// processing.
			activity.returnResult(activity.imagePath, activity.cropImage.getImageRotation());
		} else if (!activity.imageIsNew
				&& activity.savedPoints != null
				&& PointUtils.samePoints(activity.savedPoints, activity.cropImage.getCropperPoints())
				&& activity.imageRotation == activity.cropImage.getImageRotation()) {
			// An existing image whose points and rotation are unchanged counts as not edited, so
			// the crop is cancelled.
			if (DebugFlags.enabled) {
				System.out.println("current crop region is the same as last one");
			}
			activity.cancelCrop();
		} else if (ServiceManager.getInstance().getService() == null) {
			// The worker is not bound yet: the tap is dropped, and a later one can crop.
			activity.cropInProgress = false;
		} else {
			// The cropped image is written to a new path. The result arrives through
			// CropperProcessingListener.onLoaded, and cropInProgress stays true so later taps are
			// ignored.
			String croppedPath = ImageStorage.newPerspectiveImagePath();
			ServiceManager.getInstance().getService().scanPage(
					activity.imagePath,
					croppedPath,
					activity.cropImage.getCropperPoints(),
					activity.cropImage.getImageRotation());
		}
	}

	@Override
	public void onCropBordersAction() {
		// Restores the caller's points if there are any; otherwise it runs edge detection.
		if (activity.savedPoints != null) {
			activity.cropImage.setCropperPoints(activity.savedPoints);
			activity.cropImage.invalidate();
		} else {
			activity.scheduleProcessCheck();
		}
	}

	@Override
	public void onCropAllAction() {
		// Resets the model points and redraws them.
		activity.cropImage.resetCropperPoints();
		activity.cropImage.invalidate();
	}
}
