/*
 * Listens to the fragment's transition animator to finish its work: on end it runs the fragment's
 * after-animation callback, and on both end and cancel it clears the viewer's animating state.
 */
package si.dormetro.myscans.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class PageViewerAnimationListener extends AnimatorListenerAdapter
{
	final PageViewerFragment fragment;

	PageViewerAnimationListener(PageViewerFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onAnimationStart(Animator animation)
	{
		
	}
	
	@Override
	public void onAnimationEnd(Animator animation)
	{
		// afterAnimation is not reset here, so it runs again at the end of each later animation
		// until setAnimationCallback replaces it; a cancelled animation skips it.
		if(fragment.afterAnimation != null)
			fragment.afterAnimation.run();
		
		fragment.pageViewer.clearAnimating();
	}
	
	@Override
	public void onAnimationCancel(Animator animation)
	{
		fragment.pageViewer.clearAnimating();
	}
}
