/*
 * Dialog button handler that dismisses the dialog and clears the selection's deleting flag, so the
 * selection no longer counts as mid-delete.
 */
package si.dormetro.myscans.annotations;

import android.content.DialogInterface;

import si.dormetro.myscans.annotations.StampsAndSignaturesActivity.StampSelection;

class DialogDismissListener implements DialogInterface.OnClickListener {

	final StampSelection selection;

	DialogDismissListener(StampSelection selection) {
		this.selection = selection;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		this.selection.deleting = false;
	}
}
