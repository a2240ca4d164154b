/*
 * When the animation ends, the listener can remove the element from both the layout and the
 * owner's items list, then runs onEnd. A null onEnd is skipped. A cancelled Animator also reports
 * end, so this runs after a cancel too.
 */
package si.dormetro.filemanager.views;

import android.animation.Animator;
import android.widget.FrameLayout;

class RemoveAndRunListener implements Animator.AnimatorListener {
    final PagedFileFragment owner;
    final boolean removeFromList;
    final FrameLayout layout;
    final FMElementView element;
    final Runnable onEnd;

    RemoveAndRunListener(PagedFileFragment owner, boolean removeFromList, FrameLayout layout, FMElementView element, Runnable onEnd) {
        this.owner = owner;
        this.removeFromList = removeFromList;
        this.layout = layout;
        this.element = element;
        this.onEnd = onEnd;
    }

    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Removal comes first, so onEnd already sees the list and layout without the element. With
        // removeFromList false, only onEnd runs.
        if (removeFromList) {
            layout.removeView(element);
            owner.items.remove(element);
        }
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
