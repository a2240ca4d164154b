/*
 * Exports the chosen documents as JPEG images on a background thread. Each document is exported
 * and stamped, and its pages are rendered into a temporary directory. Each image is saved to the
 * pictures folder under the document's name and page index, then the temporary directory is
 * deleted, the media scanner is told, and a progress step is posted to the UI thread.
 */
package si.dormetro.myscanscommon;

import android.text.format.DateUtils;

import java.io.File;
import java.util.List;

import si.dormetro.filemanager.utils.FileUtils;
import si.dormetro.filemanager.folders.FileItem;
import si.dormetro.myscans.render.PageRenderer;
import si.dormetro.myscans.util.ImageStorage;

class ExportRunnable implements Runnable {

    final BaseScanActivity activity;
    final List files;

    ExportRunnable(BaseScanActivity activity, List files) {
        this.activity = activity;
        this.files = files;
    }

    @Override
    public void run() {
        // One output path per file is expected, in the same order, because files.get(i) supplies
        // the name for document i.
        String[] outputDocuments = FileUtils.exportDocuments(files);
        activity.stampPages(outputDocuments);

        for (int i = 0; i < outputDocuments.length; i++) {
            FileItem item = (FileItem) files.get(i);
            String baseName = item.getName();
            String tempName = ImageStorage.getTempDir(System.currentTimeMillis() + DateUtils.DAY_IN_MILLIS);
            String[] target = PageRenderer.exportPagesToJpg(outputDocuments[i], baseName, tempName);
            for (int j = 0; j < target.length; j++) {
                String path = target[j];
                // A two-page document named Invoice is saved as Invoice_0.jpg and Invoice_1.jpg,
                // and the saved paths replace the temporary ones for the media scan.
                path = ImageStorage.saveToPictures(path, baseName + "_" + j + ".jpg");
                System.out.println(path);
                target[j] = path;
            }
            FileUtils.deleteRecursively(new File(tempName));
            ImageStorage.scanMedia(activity, target);
            // Progress counts the current document: with 3 files it reports 0.33, 0.67 and 1.
            float progress = (float) (i + 1) / outputDocuments.length;
            activity.handler.post(new ProgressRunnable(this, progress));
        }

    }

}
