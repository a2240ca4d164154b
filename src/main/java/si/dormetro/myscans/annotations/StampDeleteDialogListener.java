/*
 * Dialog button handler bound to one item index; it starts the selection's delete animation for
 * that item, so the index must still match the item when clicked.
 */
package si.dormetro.myscans.annotations;

import android.content.DialogInterface;

import si.dormetro.myscans.annotations.StampsAndSignaturesActivity.StampSelection;

class StampDeleteDialogListener implements DialogInterface.OnClickListener {

	final StampSelection selection;
	final int index;

	StampDeleteDialogListener(StampSelection selection, int index) {
		this.selection = selection;
		this.index = index;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.selection.animateDelete(this.index);
	}

}
