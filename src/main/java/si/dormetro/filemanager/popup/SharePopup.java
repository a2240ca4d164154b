/*
 * Inflates the share layout into a BasePopup and connects its three buttons to one
 * FileActionsCallback. The callback is told which popup it serves before any click can reach it.
 * The open-with button is hidden with GONE, so it takes no room in the wrapped popup.
 */
package si.dormetro.filemanager.popup;

import android.view.View;

import si.dormetro.filemanager.FileActionsCallback;
import si.dormetro.filemanager.FileManagerActivity;
import si.dormetro.filemanager.LayoutIds;
import si.dormetro.filemanager.ViewIds;

/**
 * Share popup of edit mode: mail, save to gallery and, for a single document, open with.
 */
public class SharePopup extends BasePopup {

    public SharePopup(FileManagerActivity activity) {
        super(activity.getLayoutInflater().inflate(LayoutIds.popup_share, null));
    }

    public void setOpenWithVisible(boolean visible) {
        getContentView().findViewById(ViewIds.popup_OpenWithBtn).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Calling this again replaces the listener on all three buttons and on the popup reference.
     */
    public void setListener(FileActionsCallback listener) {
        listener.setPopup(this);
        getContentView().findViewById(ViewIds.popup_mailBtn).setOnClickListener(listener);
        getContentView().findViewById(ViewIds.popup_GalleryBtn).setOnClickListener(listener);
        getContentView().findViewById(ViewIds.popup_OpenWithBtn).setOnClickListener(listener);
    }
}
