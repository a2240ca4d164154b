/*
 * Empty onAnimationStart and onAnimationRepeat, so a subclass only has to implement onAnimationEnd
 * to react when an animation finishes.
 */
package si.dormetro.filemanager;

import android.view.animation.Animation;

public abstract class AnimationStartListener implements Animation.AnimationListener{

    /**
     * {@inheritDoc}
     */
    @Override
    public void onAnimationStart(final Animation animation) {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onAnimationRepeat(final Animation animation) {
    }
}
