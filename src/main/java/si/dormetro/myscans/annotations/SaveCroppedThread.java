/*
 * Saves the crop view's cropped bitmap off the UI thread, then posts FinishAfterSaveRunnable,
 * which closes the activity. With edge detection on, the bitmap is stored as a stamp; otherwise
 * saveBitmap writes it to the activity's file path.
 */
package si.dormetro.myscans.annotations;

class SaveCroppedThread extends Thread {
    final CropActionHandler handler;

    SaveCroppedThread(CropActionHandler handler) {
        super();
        this.handler = handler;
    }

    @Override
    public void run() {
        super.run();
        if (handler.activity.edgeDetection)
            StampManager.getInstance().saveStamp(handler.activity, handler.activity.cropView.getCroppedBitmap(), true);
        else
            StampManager.getInstance().saveBitmap(handler.activity.cropView.getCroppedBitmap(), handler.activity.filePath);
        handler.activity.runOnUiThread(new FinishAfterSaveRunnable(this));
    }
}
