package si.dormetro.filemanager;

import android.view.View;
import android.widget.PopupWindow;

/**
 * New document in the add popup: closes the popup, then starts an empty document.
 */
class NewDocumentClickListener implements View.OnClickListener {
    final FileManagerActivity owner;
    final PopupWindow popup;

    NewDocumentClickListener(FileManagerActivity owner, PopupWindow popup) {
        this.owner = owner;
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
        owner.startNewDocument();
    }
}
