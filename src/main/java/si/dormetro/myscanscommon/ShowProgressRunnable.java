/*
 * Posted by BackgroundThread before its task, it opens the progress dialog with the loading
 * message on the UI thread.
 */
package si.dormetro.myscanscommon;

class ShowProgressRunnable implements Runnable {
    final BackgroundThread parent;

    ShowProgressRunnable(BackgroundThread parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.showProgressDialog(AppStringIds.loading);
    }
}
