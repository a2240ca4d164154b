/*
 * Handles the stamp popup: picking a stamp redraws the page viewer, and an edit request opens
 * stamps and signatures.
 */
package si.dormetro.myscans;

import si.dormetro.myscans.ui.StampPopupCallback;

class StampPopupHandler implements StampPopupCallback {
	final MyScansMain activity;

	StampPopupHandler(MyScansMain activity) {
		this.activity = activity;
	}

	@Override
	public void onStampPicked() {
		activity.pageViewerFragment.redraw();
	}

	@Override
	public void onEditRequested() {
		activity.openStampsAndSignatures();
	}
}
