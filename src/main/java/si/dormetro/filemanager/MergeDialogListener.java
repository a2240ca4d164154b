package si.dormetro.filemanager;

import android.content.DialogInterface;

/**
 * Both buttons of the merge dialog: Cancel (positive) only closes it, Merge (negative) merges the
 * selected documents.
 */
class MergeDialogListener implements DialogInterface.OnClickListener {
    final FileManagerActivity owner;

    MergeDialogListener(FileManagerActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            owner.mergeSelected();
        }
        dialog.dismiss();
    }
}
