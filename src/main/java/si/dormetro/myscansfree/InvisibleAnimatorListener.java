package si.dormetro.myscansfree;

import android.animation.Animator;
import android.view.View;

/**
 * End of the banner's slide out after a collapse: the banner is made invisible, keeping its
 * place in the layout.
 */
final class InvisibleAnimatorListener implements Animator.AnimatorListener
{
	final MyScansFree activity;

	InvisibleAnimatorListener(MyScansFree activity)
	{
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animator animator)
	{
	}

	@Override
	public void onAnimationEnd(Animator animator)
	{
		if (activity.bannerLayout != null)
			activity.bannerLayout.setVisibility(View.INVISIBLE);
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
