/*
 * Posted to the UI thread once the save ends; it refreshes the activity's UI, then closes it.
 */
package si.dormetro.myscans.annotations;

class FinishAfterSaveRunnable implements Runnable {
    final SaveCroppedThread thread;

    FinishAfterSaveRunnable(SaveCroppedThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        thread.handler.activity.refreshUi();
        thread.handler.activity.finish();
    }
}
