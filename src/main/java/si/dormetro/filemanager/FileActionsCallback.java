package si.dormetro.filemanager;

import android.view.View;
import android.widget.PopupWindow;

import java.util.ArrayList;

import si.dormetro.filemanager.folders.BaseItem;
import si.dormetro.filemanager.folders.FileItem;

/**
 * Buttons of the share popup for the selected documents: mail shares them, gallery exports their
 * pages as pictures, open with hands the single document to another app.
 */
public class FileActionsCallback implements View.OnClickListener {
    final FileManagerActivity owner;
    final ArrayList<BaseItem> files;
    private PopupWindow popup;

    FileActionsCallback(FileManagerActivity owner, ArrayList files) {
        this.owner = owner;
        this.files = files;
    }

    public void setPopup(PopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        if (popup != null) {
            popup.dismiss();
        }
        int id = v.getId();
        if (id == ViewIds.popup_mailBtn) {
            owner.shareDocuments(files);
        } else if (id == ViewIds.popup_GalleryBtn) {
            owner.exportToGallery(files);
        } else if (id == ViewIds.popup_OpenWithBtn && files.size() == 1) {
            owner.openWith(((FileItem) files.get(0)).getFullPath());
        }
    }
}
