package si.dormetro.filemanager.views;

import android.animation.Animator;

/**
 * End of a view's move to its new slot after a removal: the page's scroll state follows the new
 * layout.
 */
class MoveEndListener implements Animator.AnimatorListener {
    final PagedFileFragment owner;

    MoveEndListener(PagedFileFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.updateScrollState();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
