/*
 * Ends a drag once the drop animation finishes. The dragged view becomes visible again and the
 * drag flags and references are cleared. The hover folder is refreshed, and the drag image is
 * detached and dropped. dragImage must still be set when this runs.
 */
package si.dormetro.filemanager.views;

import android.animation.Animator;
import android.view.View;

class MainViewAnimationListener implements Animator.AnimatorListener {
    final FMMainView view;


    MainViewAnimationListener(FMMainView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (view.draggedView != null) {
            view.draggedView.setVisibility(View.VISIBLE);
            view.draggedView.invalidate();
        }
        view.draggedView = null;
        view.dragging = false;
        view.refreshHoverFolder();
        view.hoverTarget = null;
        view.dragSource = null;
        // A view's ViewPropertyAnimator keeps its listener for later animations, so the listener
        // is cleared to stop this cleanup from firing again.
        view.dragImage.animate().setListener(null);
        view.removeView(view.dragImage);
        view.dragImage = null;
        view.invalidate();
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
