/*
 * Runnable posted after a cancelled delete animation; it reaches the selection through the
 * listener and turns its pointer back on.
 */
package si.dormetro.myscans.annotations;

import si.dormetro.myscans.annotations.StampsAndSignaturesActivity.StampSelection;

class PointerRestoreOnCancel implements Runnable {

	final DeleteAnimationListener animation;

	PointerRestoreOnCancel(DeleteAnimationListener animation) {
		this.animation = animation;
	}

	@Override
	public void run() {
		this.animation.selection.setPointer(true);
	}
}
