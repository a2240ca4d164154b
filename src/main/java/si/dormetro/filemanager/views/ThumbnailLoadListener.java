/*
 * When a non-null thumbnail result arrives, marks the file item unselected and posts
 * ThumbnailDisplayRunnable onto the view, so the image updates on the UI thread. A null result is
 * ignored.
 */
package si.dormetro.filemanager.views;

import si.dormetro.filemanager.StringCallback;
import si.dormetro.filemanager.folders.FileItem;

class ThumbnailLoadListener implements StringCallback {

  final FMFileView fileView;
    ThumbnailLoadListener(FMFileView fmFileView){
        fileView = fmFileView;
    }
    @Override
    public void onResult(String result) {
        if (result != null) {
            ((FileItem)fileView.element).setSelected(false);
            fileView.post(new ThumbnailDisplayRunnable(this));
        }
    }
}
