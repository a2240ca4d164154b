/*
 * Runnable posted after a delete animation ends; it reaches the selection through the listener and
 * turns its pointer back on.
 */
package si.dormetro.myscans.annotations;

import si.dormetro.myscans.annotations.StampsAndSignaturesActivity.StampSelection;

class PointerRestoreOnEnd implements Runnable {

	final DeleteAnimationListener animation;

	PointerRestoreOnEnd(DeleteAnimationListener animation) {
		this.animation = animation;
	}

	@Override
	public void run() {
		this.animation.selection.setPointer(true);
	}
}
