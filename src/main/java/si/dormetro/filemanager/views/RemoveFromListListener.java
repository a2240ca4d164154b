/*
 * When the animation ends, the element view is taken out of the layout and out of the owner's
 * items list, but only if removeFromList is true. A cancelled Animator also reports end, so
 * removal still happens.
 */
package si.dormetro.filemanager.views;

import android.animation.Animator;
import android.widget.FrameLayout;

class RemoveFromListListener implements Animator.AnimatorListener {
    final PagedFileFragment owner;
    final boolean removeFromList;
    final FrameLayout layout;
    final FMElementView element;

    RemoveFromListListener(PagedFileFragment owner, boolean removeFromList, FrameLayout layout, FMElementView element) {
        this.owner = owner;
        this.removeFromList = removeFromList;
        this.layout = layout;
        this.element = element;
    }

    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // When removeFromList is false, the animation ends with no effect from this listener.
        if (removeFromList) {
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
