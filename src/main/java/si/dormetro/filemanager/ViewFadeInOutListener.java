package si.dormetro.filemanager;

import android.view.View;
import android.view.animation.Animation;

/**
 * Cross-fade of the top bar's mode layouts: when the animation ends the first view is gone and
 * the second one shows.
 */
class ViewFadeInOutListener implements Animation.AnimationListener {
    final TopBarFragment owner;
    final View hidden;
    final View shown;

    ViewFadeInOutListener(TopBarFragment owner, View hidden, View shown) {
        this.owner = owner;
        this.hidden = hidden;
        this.shown = shown;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        shown.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        hidden.setVisibility(View.GONE);
        shown.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
