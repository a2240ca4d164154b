/*
 * A click on the file view asks its callback to rename it as a single selection. With no callback
 * set, the click does nothing.
 */
package si.dormetro.filemanager.views;

import android.view.View;

class FileViewClickListener implements View.OnClickListener {
  final FMFileView fileView;

    FileViewClickListener(FMFileView fmFileView) {
        fileView = fmFileView;
    }

    @Override
    public void onClick(View view) {
        if (fileView.callback != null) {
            fileView.callback.onRenameRequested(fileView, false);
        }
    }
}
