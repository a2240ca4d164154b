/*
 * Runs on the UI thread after the BackgroundThread task and closes the progress dialog through the
 * activity.
 */
package si.dormetro.myscanscommon;

class HideProgressRunnable implements Runnable {
    final BackgroundThread parent;

    HideProgressRunnable(BackgroundThread parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.dismissProgressDialog();
    }
}
