/*
 * Returns false, so the long click is reported to Android as not consumed.
 */
package si.dormetro.filemanager.views;

import android.view.View;

class FolderLongClickListener implements View.OnLongClickListener {
	final FMFolderView folderView;
	FolderLongClickListener(FMFolderView folderView) {
		this.folderView = folderView;
	}
	@Override
	public boolean onLongClick(View v) {
		return false;
	}
}
