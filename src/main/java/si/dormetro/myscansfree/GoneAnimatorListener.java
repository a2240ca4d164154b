package si.dormetro.myscansfree;

import android.animation.Animator;

/**
 * Fade-in of the banner after an overlay: when it starts, the banner is made visible again, or
 * stays gone where updateBannerVisibility hides it (an empty folder).
 */
final class GoneAnimatorListener implements Animator.AnimatorListener
{
	final MyScansFree activity;

	GoneAnimatorListener(MyScansFree activity)
	{
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animator animator)
	{
		activity.updateBannerVisibility();
	}

	@Override
	public void onAnimationEnd(Animator animator)
	{
	}

	@Override
	public void onAnimationCancel(Animator animator)
	{
	}

	@Override
	public void onAnimationRepeat(Animator animator)
	{
	}
}
