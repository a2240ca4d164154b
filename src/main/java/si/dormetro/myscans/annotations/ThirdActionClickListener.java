package si.dormetro.myscans.annotations;

import android.view.View;

import si.dormetro.myscans.annotations.StampsAndSignaturesActivity.StampSelection;

/**
 * Forwards a click to onStampsChanged. Does nothing while no listener is attached.
 */
class ThirdActionClickListener implements View.OnClickListener {

	final StampSelection selection;

	ThirdActionClickListener(StampSelection selection) {
		this.selection = selection;
	}

	@Override
	public void onClick(View v) {
		if (this.selection.listener != null) {
			this.selection.listener.onStampsChanged();
		}
	}
}
