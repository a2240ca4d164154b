/*
 * Empty onAnimationEnd and onAnimationRepeat, so a subclass only has to implement onAnimationStart
 * to react when an animation starts.
 */
package si.dormetro.filemanager;

import android.view.animation.Animation;

public abstract class AnimationEndListener implements Animation.AnimationListener{

    /**
     * {@inheritDoc}
     */
    @Override
    public void onAnimationEnd(final Animation animation) {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onAnimationRepeat(final Animation animation) {
    }
}
