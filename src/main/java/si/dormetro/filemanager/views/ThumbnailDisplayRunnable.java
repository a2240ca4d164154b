/*
 * ThumbnailLoadListener posts this onto the file view. It clears the thumbnail, then loads the
 * image from the app directory joined by a slash to the file's folder path, with no load when the
 * path is empty. Last it requests a new layout.
 */
package si.dormetro.filemanager.views;

import android.widget.ImageView;

import si.dormetro.filemanager.utils.FileUtils;
import si.dormetro.filemanager.ViewIds;
import si.dormetro.filemanager.folders.FileItem;

class ThumbnailDisplayRunnable implements Runnable{
    final ThumbnailLoadListener listener;

    ThumbnailDisplayRunnable(ThumbnailLoadListener thumbnailLoadListener) {
        listener = thumbnailLoadListener;
    }

    @Override
    public void run() {
        ImageView image = (ImageView) listener.fileView.findViewById(ViewIds.file_thumbnail);
        image.setImageURI(null);
        if (!"".equals(((FileItem) listener.fileView.element).getFolderPath())) {
            String folderPath = FileUtils.getAppDirectory() + "/"  + ((FileItem) listener.fileView.element).getFolderPath();
            listener.fileView.loadImage(image, folderPath);
        }
        image.requestLayout();
    }
}
