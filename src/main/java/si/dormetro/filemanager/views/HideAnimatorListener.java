/*
 * Finishes a fade-out whether the animation ends or is cancelled. The faded view's listener, if
 * there is one, gets onHide, and the view is set to GONE, so a cancelled fade still leaves the
 * view hidden. Start and repeat events are ignored.
 */
package si.dormetro.filemanager.views;

import android.animation.Animator;
import android.view.View;

class HideAnimatorListener implements Animator.AnimatorListener {
  final FadeOutTask fadeOutTask;

    HideAnimatorListener(FadeOutTask fadeOutTask) {
        this.fadeOutTask = fadeOutTask;
    }
    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        if (fadeOutTask.view.listener != null) {fadeOutTask.view.listener.onHide();
        }
        fadeOutTask.view.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        if (fadeOutTask.view.listener != null) {
            fadeOutTask.view.listener.onHide();
        }
        fadeOutTask.view.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
