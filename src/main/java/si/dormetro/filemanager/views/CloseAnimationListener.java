/*
 * Listens for the end of an animation on the main view. When it ends, the listener removes the
 * drag image, restores the dragged element to full opacity and visibility, and clears both
 * references. An Animator's cancel() also ends it, so this cleanup runs after a cancel too.
 */
package si.dormetro.filemanager.views;

import android.animation.Animator;
import android.view.View;

class CloseAnimationListener  implements Animator.AnimatorListener {
    final FMMainView view;


    CloseAnimationListener(FMMainView view) {
        this.view = view;
    }

    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.removeView(view.dragImage);
        view.dragImage = null;
        if (view.draggedView != null) {
            view.draggedView.setAlpha(1.0f);
            view.draggedView.setVisibility(View.VISIBLE);
            view.draggedView = null;
        }
        view.draggedView = null;
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
