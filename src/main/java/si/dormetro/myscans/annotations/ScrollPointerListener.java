/*
 * Hides the selection's pointer whenever the observed view tree scrolls; the pointer-restore
 * runnables set it back to true.
 */
package si.dormetro.myscans.annotations;

import android.view.ViewTreeObserver;

import si.dormetro.myscans.annotations.StampsAndSignaturesActivity.StampSelection;

class ScrollPointerListener implements ViewTreeObserver.OnScrollChangedListener {

	final StampSelection selection;

	ScrollPointerListener(StampSelection selection) {
		this.selection = selection;
	}

	@Override
	public void onScrollChanged() {
		selection.setPointer(false);
	}
}
