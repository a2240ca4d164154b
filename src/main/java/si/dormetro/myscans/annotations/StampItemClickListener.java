/*
 * Click handler bound to one item index; it asks the selection to confirm deleting that item
 * instead of deleting it at once.
 */
package si.dormetro.myscans.annotations;

import android.view.View;

import si.dormetro.myscans.annotations.StampsAndSignaturesActivity.StampSelection;

class StampItemClickListener implements View.OnClickListener {

	final StampSelection selection;
	final int index;

	StampItemClickListener(StampSelection selection, int index) {
		this.selection = selection;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		this.selection.confirmDelete(this.index);
	}
}
