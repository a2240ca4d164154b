package si.dormetro.filemanager;

import android.view.View;
import android.widget.PopupWindow;

/**
 * New folder in the add popup: closes the popup, then adds a folder and opens its rename, when
 * the activity allows another folder.
 */
class NewFolderClickListener implements View.OnClickListener {
    final FileManagerActivity owner;
    final PopupWindow popup;

    NewFolderClickListener(FileManagerActivity owner, PopupWindow popup) {
        this.owner = owner;
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
        if (owner.canCreateFolder()) {
            owner.addEmptyFolder(true);
        }
    }
}
