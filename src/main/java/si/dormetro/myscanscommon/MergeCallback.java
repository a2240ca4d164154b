/*
 * Completes a merge of the selected PDFs. When the merged file is ready, it replaces the first
 * selected file, and the adapter finishes the merge on the current page and redraws. files must
 * hold at least one FileItem.
 */
package si.dormetro.myscanscommon;

import android.util.Log;

import java.util.List;

import si.dormetro.filemanager.utils.FileUtils;
import si.dormetro.filemanager.folders.FileItem;
import si.dormetro.myscans.services.PathListener;

class MergeCallback implements PathListener {

    final BaseScanActivity activity;
    final List files;

    MergeCallback(BaseScanActivity activity, List files) {
        this.activity = activity;
        this.files = files;

    }

    @Override
    public void onPathReady(String mergedPdfName) {
        Log.e(BaseScanActivity.TAG, "merged files !");
        FileUtils.moveFile(mergedPdfName, ((FileItem) files.get(0)).getFullPath());
        activity.fileAdapter.finishMerge(files, activity.filePager.getCurrentItem());
        activity.fileAdapter.notifyDataSetChanged();

    }

}
