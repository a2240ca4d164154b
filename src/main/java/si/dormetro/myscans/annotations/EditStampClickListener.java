package si.dormetro.myscans.annotations;

import android.view.View;

import si.dormetro.myscans.annotations.StampsAndSignaturesActivity.StampSelection;

/**
 * Forwards a click to onEditRequested. Does nothing while no listener is attached.
 */
class EditStampClickListener implements View.OnClickListener {

	final StampSelection selection;

	EditStampClickListener(StampSelection selection) {
		this.selection = selection;
	}

	@Override
	public void onClick(View v) {
		if (this.selection.listener != null) {
			this.selection.listener.onEditRequested();
		}
	}
}
