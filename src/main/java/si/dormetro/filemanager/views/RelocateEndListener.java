package si.dormetro.filemanager.views;

import android.animation.Animator;
import android.widget.FrameLayout;

/**
 * End of a relocation move: a view pushed past the page's last slot leaves the grid and the page.
 */
class RelocateEndListener implements Animator.AnimatorListener {
    final PagedFileFragment owner;
    final boolean removal;
    final FrameLayout layout;
    final FMElementView element;

    RelocateEndListener(PagedFileFragment owner, boolean removal, FrameLayout layout, FMElementView element) {
        this.owner = owner;
        this.removal = removal;
        this.layout = layout;
        this.element = element;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (removal) {
            layout.removeView(element);
            owner.items.remove(element);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
