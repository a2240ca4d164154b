/*
 * Resets the activity's view once the callback reports that it is done.
 */
package si.dormetro.myscans;

import si.dormetro.myscans.ui.Callback;

class ClickHandler implements Callback {
	final MyScansMain activity;

	ClickHandler(MyScansMain activity) {
		this.activity = activity;
	}

	@Override
	public void onDone() {
		activity.resetView();
	}
}
