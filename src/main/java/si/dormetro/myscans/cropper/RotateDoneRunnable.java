/*
 * Passed as onDone to CropImage.rotate; when it runs, the next rotation is allowed.
 */
package si.dormetro.myscans.cropper;

class RotateDoneRunnable implements Runnable {
	final CropperToolBarListener toolBar;

	RotateDoneRunnable(CropperToolBarListener toolBar) {
		this.toolBar = toolBar;
	}

	@Override
	public void run() {
		toolBar.activity.canRotate = true;
	}
}
