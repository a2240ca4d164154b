/*
 * Runnable that turns the selection's pointer back on; unlike the two animation variants, it holds
 * the selection directly.
 */
package si.dormetro.myscans.annotations;

import si.dormetro.myscans.annotations.StampsAndSignaturesActivity.StampSelection;

class PointerRestoreTask implements Runnable {

	final StampSelection selection;

	PointerRestoreTask(StampSelection selection) {
		this.selection = selection;
	}

	@Override
	public void run() {
		this.selection.setPointer(true);
	}
}
