/*
 * Animation listener that sets one view to GONE when its animation finishes; the start and repeat
 * events do nothing.
 */
package si.dormetro.filemanager;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the top bar view once its slide-out ends.
 */
class HideViewOnEndListener implements Animation.AnimationListener {
    final TopBarFragment owner;
    final View view;

    HideViewOnEndListener(TopBarFragment owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // GONE rather than INVISIBLE, so the view also stops taking layout space once the
        // slide-out is over.
        view.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
