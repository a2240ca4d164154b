/*
 * Runs the given Runnable when the animation ends, and skips it if it is null. An Animator's
 * cancel() also ends it, so the Runnable runs after a cancel as well.
 */
package si.dormetro.filemanager.views;

import android.animation.Animator;

class RunnableEndListener implements Animator.AnimatorListener {
    final PagedFileFragment owner;
    final Runnable onEnd;

    RunnableEndListener(PagedFileFragment owner, Runnable onEnd) {
        this.owner = owner;
        this.onEnd = onEnd;
    }

    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (onEnd != null) {
            onEnd.run();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
