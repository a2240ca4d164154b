/*
 * Animation listener that makes one view VISIBLE when its animation finishes, the counterpart of
 * HideViewOnEndListener.
 */
package si.dormetro.filemanager;

import android.view.View;
import android.view.animation.Animation;

/**
 * Shows the top bar view once its fade-in ends.
 */
class ShowViewOnEndListener implements Animation.AnimationListener {
    final TopBarFragment owner;
    final View view;

    ShowViewOnEndListener(TopBarFragment owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The view becomes visible only at the end, so it keeps its previous visibility while the
        // animation runs; ViewFadeInOutListener instead shows its view already at the start.
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
