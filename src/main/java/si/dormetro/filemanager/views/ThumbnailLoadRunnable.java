/*
 * Loads a file view's thumbnail from the app directory plus the file's folder path, with no load
 * when the path is empty. Unlike ThumbnailDisplayRunnable, it neither clears the image nor
 * requests a layout. Any exception is logged under FMFileView's tag instead of being thrown on.
 */
package si.dormetro.filemanager.views;

import android.util.Log;
import android.widget.ImageView;

import si.dormetro.filemanager.utils.FileUtils;
import si.dormetro.filemanager.ViewIds;
import si.dormetro.filemanager.folders.FileItem;

class ThumbnailLoadRunnable implements Runnable {
  final FMFileView fileView;

    ThumbnailLoadRunnable(FMFileView fmFileView) {
        this.fileView = fmFileView;
    }

    @Override
    public void run() {
        try {
            if (!"".equals(((FileItem) fileView.element).getFolderPath())) {
                String folderPath = FileUtils.getAppDirectory() + "/" + ((FileItem) fileView.element).getFolderPath();

                ImageView image = (ImageView) fileView.findViewById(ViewIds.file_thumbnail);
                fileView.loadImage(image, folderPath);
            }
        } catch(Exception e) {
            Log.e(FMFileView.TAG, "This is an actual error loading image: ", e);
        }
    }
}
