/*
 * On click, asks the folder view's callback, if it has one, for a rename with deselect false.
 */
package si.dormetro.filemanager.views;

import android.view.View;

 class FolderClickListener implements View.OnClickListener {
	final FMFolderView folderView;
	FolderClickListener(FMFolderView folderView) {
		this.folderView = folderView;
	}
	@Override
	public void onClick(View v) {
		if (folderView.callback != null)
			folderView.callback.onRenameRequested(folderView, false);
	}
}
