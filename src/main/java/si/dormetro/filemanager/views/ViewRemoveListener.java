/*
 * Takes the element view out of the layout when the animation ends. It also does this on cancel.
 */
package si.dormetro.filemanager.views;

import android.animation.Animator;
import android.widget.FrameLayout;

class ViewRemoveListener implements Animator.AnimatorListener {
    final PagedFileFragment owner;
    final FrameLayout layout;
    final FMElementView element;


    ViewRemoveListener(PagedFileFragment owner, FrameLayout layout, FMElementView element) {
        this.owner = owner;
        this.layout = layout;
        this.element = element;
    }

    public void onAnimationStart(Animator animation) {
    }

    public void onAnimationEnd(Animator animation) {
        layout.removeView(element);
    }

    /**
     * Removing on cancel as well means the element leaves the layout whether or not the animation
     * completes.
     */
    public void onAnimationCancel(Animator animation) {
        layout.removeView(element);
    }

    public void onAnimationRepeat(Animator animation) {

    }
}
