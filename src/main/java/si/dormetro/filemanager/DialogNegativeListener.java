package si.dormetro.filemanager;

import android.content.DialogInterface;

/**
 * Both buttons of the duplicate dialog: Cancel (positive) only closes it, Duplicate (negative)
 * duplicates the selection.
 */
class DialogNegativeListener implements DialogInterface.OnClickListener {
    final FileManagerActivity owner;

    DialogNegativeListener(FileManagerActivity owner) {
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
