/*
 * Toolbar callback for the stamps screen: only the right action does anything, and it finishes the
 * activity; left and title actions are ignored.
 */
package si.dormetro.myscans.annotations;

import si.dormetro.myscans.views.ToolBarCallback;

class ActivityCloseListener implements ToolBarCallback {

	final StampsAndSignaturesActivity activity;

	ActivityCloseListener(StampsAndSignaturesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLeftAction() {
	}

	@Override
	public void onRightAction() {
		this.activity.finish();
	}

	@Override
	public void onTitleAction() {
	}

}
