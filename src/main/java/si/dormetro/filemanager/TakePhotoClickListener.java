package si.dormetro.filemanager;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Take photo in the add popup: closes the popup, then starts a new document from the camera.
 */
class TakePhotoClickListener implements View.OnClickListener {
    final FileManagerActivity owner;
    final PopupWindow popup;

    TakePhotoClickListener(FileManagerActivity owner, PopupWindow popup) {
        this.owner = owner;
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
        owner.startPhotoDocument();
    }
}
