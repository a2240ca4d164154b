/*
 * Shares the selected documents from a background thread by exporting them, stamping the copies
 * and passing them to the share flow. Edit mode is switched off afterwards through the handler,
 * because view changes must run on the UI thread.
 */
package si.dormetro.myscanscommon;

import java.util.List;

import si.dormetro.filemanager.utils.FileUtils;
import si.dormetro.myscanscommon.tracking.AppUtils;

class MergeRunnable implements Runnable {

    final BaseScanActivity activity;
    final List files;

    MergeRunnable(BaseScanActivity activity, List files) {
        this.activity = activity;
        this.files = files;
    }

    @Override
    public void run() {

        String[] outputDocuments = FileUtils.exportDocuments(files);
        activity.stampPages(outputDocuments);
        AppUtils.shareFiles(activity, outputDocuments);

        activity.handler.post(new MergeDoneRunnable(this));

    }
}
