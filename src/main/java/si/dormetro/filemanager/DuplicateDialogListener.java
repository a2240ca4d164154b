package si.dormetro.filemanager;

import android.content.DialogInterface;

/**
 * Both buttons of the duplicate dialog: Cancel (positive) only closes it, Duplicate (negative)
 * duplicates the selection.
 */
class DuplicateDialogListener implements DialogInterface.OnClickListener {
    final FileManagerActivity owner;

    DuplicateDialogListener(FileManagerActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            owner.duplicateSelected();
        }
        dialog.dismiss();
    }
}
