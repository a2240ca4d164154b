/*
 * Toolbar callbacks for the crop screen. Rotate turns the crop view by -90 degrees, eraser and
 * crop switch the view's eraser mode on or off, and done saves on a background thread.
 */
package si.dormetro.myscans.annotations;

import si.dormetro.myscans.views.ToolBarCallbacks;

class CropActionHandler extends ToolBarCallbacks {
    final CropStampActivity activity;

    CropActionHandler(CropStampActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onRotateAction() {
        // The rotating flag drops taps while a rotation is running. ResetFlagRunnable clears it
        // when rotate runs the callback.
        if (activity.rotating) {
            return;
        } else {
            activity.rotating = true;
            activity.cropView.rotate(-90, new ResetFlagRunnable(this));
            return;
        }
    }

    @Override
    public void onEraserAction() {
        activity.cropView.setEraserMode(true);
        // The magnifier's centre circle is given the eraser's on-screen size, so it outlines what
        // the eraser covers.
        activity.magnifier.setCenterCircleSize(activity.cropView.getEraserSizeOnScreen());
    }

    @Override
    public void onCropAction() {
        activity.cropView.setEraserMode(false);
    }

    @Override
    public void onDoneAction() {
        // prepareForSave runs on the UI thread before the save thread starts reading the crop
        // view.
        activity.prepareForSave();
        (new SaveCroppedThread(this)).start();
    }
}
