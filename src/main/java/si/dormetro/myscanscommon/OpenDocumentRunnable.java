/*
 * Holds an editor result that could not be applied and calls applyDocumentResult again when run.
 * If the page is still empty, it throws NullPointerException again.
 */
package si.dormetro.myscanscommon;

class OpenDocumentRunnable implements Runnable {

    final BaseScanActivity activity;
    final String path;
    final String name;
    final boolean deleteFlag;

    OpenDocumentRunnable(BaseScanActivity activity, String path, String name, boolean deleteFlag) {
        this.activity = activity;
        this.path = path;
        this.name = name;
        this.deleteFlag = deleteFlag;
    }

    @Override
    public void run() {
        activity.applyDocumentResult(path, name, deleteFlag);

    }

}
