/*
 * Carries one export progress fraction to the UI thread and passes it to updateProgress with 0 as
 * init.
 */
package si.dormetro.myscanscommon;

class ProgressRunnable implements Runnable{
    final ExportRunnable parent;
    final float progress;

    ProgressRunnable(ExportRunnable parent, float progress) {
        this.parent = parent;
        this.progress = progress;
    }

    @Override
    public void run() {
        parent.activity.updateProgress(progress,0);
    }

}
