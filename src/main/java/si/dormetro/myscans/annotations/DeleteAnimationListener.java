/*
 * Finishes a stamp deletion whether its animation ends or is cancelled. Both paths delete the
 * thumbnail's file, refresh the selection, clear its deleting flag and then post a runnable that
 * turns the pointer back on. Posting runs that restore on a later pass of the view's message queue
 * instead of inside the animator callback.
 */
package si.dormetro.myscans.annotations;

import android.animation.Animator;

import si.dormetro.myscans.annotations.StampsAndSignaturesActivity.StampSelection;

class DeleteAnimationListener implements Animator.AnimatorListener {

	final StampSelection selection;
	final StampItemView thumb;

	DeleteAnimationListener(StampSelection selectionView, StampItemView thumb) {
		this.selection = selectionView;
		this.thumb = thumb;
	}

	@Override
	public void onAnimationStart(Animator animation) {
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		this.thumb.deleteStampFile();
		this.selection.refresh();

		this.selection.deleting = false;
		this.selection.post(new PointerRestoreOnEnd(this));
	}

	@Override
	public void onAnimationCancel(Animator animation) {
		this.thumb.deleteStampFile();
		this.selection.refresh();

		this.selection.deleting = false;
		this.selection.post(new PointerRestoreOnCancel(this));
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}

}
