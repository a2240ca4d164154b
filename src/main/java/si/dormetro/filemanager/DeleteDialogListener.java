package si.dormetro.filemanager;

import android.content.DialogInterface;

/**
 * Both buttons of the delete dialog: Cancel (positive) only closes it, Delete (negative) deletes
 * the selection.
 */
class DeleteDialogListener implements DialogInterface.OnClickListener {
    final FileManagerActivity owner;

    DeleteDialogListener(FileManagerActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            owner.deleteSelected();
        }
        dialog.dismiss();
    }
}
