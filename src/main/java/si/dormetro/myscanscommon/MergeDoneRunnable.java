/*
 * Posted to the UI thread after sharing, so that the file list leaves edit mode.
 */
package si.dormetro.myscanscommon;

class MergeDoneRunnable implements Runnable {

    final MergeRunnable parent;

    MergeDoneRunnable(MergeRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.setEditModeEnabled(false);
    }

}
