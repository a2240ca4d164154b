/*
 * Click handler bound to one item index. It marks the item as selected, records the item's path in
 * StampManager, and then updates the buttons. updateButtons runs last, after both the selection
 * and the stored path have changed.
 */
package si.dormetro.myscans.annotations;

import android.view.View;

import si.dormetro.myscans.annotations.StampsAndSignaturesActivity.StampSelection;

class StampItemSelectListener implements View.OnClickListener {

	final StampSelection selection;
	final int index;

	StampItemSelectListener(StampSelection selection, int index) {
		this.selection = selection;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		this.selection.setSelectedItem(this.index);
		this.selection.items.get(this.index).selectStampFile();
		this.selection.updateButtons();
	}
}
