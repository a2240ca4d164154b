package si.dormetro.myscanscommon;

/**
 * Show is posted before the task and hide after it, also when the task throws.
 */
class BackgroundThread extends Thread {
    final BaseScanActivity activity;
    final Runnable task;

    BackgroundThread(BaseScanActivity activity, Runnable task) {
        this.activity = activity;
        this.task = task;
    }

    @Override
    public void run() {
        super.run();
        activity.handler.post(new ShowProgressRunnable(this));
        try {
            task.run();
        } finally {
            activity.handler.post(new HideProgressRunnable(this));
        }
    }
}
