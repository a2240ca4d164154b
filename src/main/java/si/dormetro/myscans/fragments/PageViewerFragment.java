/*
 * Wraps the PageViewer from its layout, linking it at creation to the touch view, and forwards
 * most public calls as one call each to that viewer. Fragment transitions get a platform fade
 * animator chosen by the fadeIn flag, and a PageViewerAnimationListener runs afterAnimation when
 * the fade ends. setAnimationCallback has to be called before the transition starts for its flag
 * and callback to apply.
 */
package si.dormetro.myscans.fragments;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import si.dormetro.myscans.util.DebugFlags;
import si.dormetro.myscans.views.ImportablePageView;
import si.dormetro.myscans.views.PageViewer;
import si.dormetro.myscans.views.PageViewerCallbacks;
import si.dormetro.myscans.views.ViewTouchHandler;
import si.dormetro.resources.Ids;
import si.dormetro.resources.Layouts;

public class PageViewerFragment extends Fragment
{
	PageViewer pageViewer;
	Runnable afterAnimation;
	private boolean fadeIn;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState)
	{
		View parent = inflater.inflate(Layouts.page_viewer, container, false);
		
		pageViewer = (PageViewer)parent.findViewById(Ids.pageViewer);
		// The touch view is looked up in the same inflated layout as the viewer.
		pageViewer.setViewTouchHandler((ViewTouchHandler)parent.findViewById(Ids.touchView));
		
		return parent;
	}
	
	public PageViewer getPageViewer()
	{
		return pageViewer;
	}
	
	public void resetView()
	{
		pageViewer.setupAdapter();
	}
	
	public ImportablePageView attachPageItem(ImportablePageView importable)
	{
		return pageViewer.swapSourceView(importable);
	}
	
	public void fitToWidth()
	{
		pageViewer.releaseAnnotationViews();
	}
	
	public void fitToHeight()
	{
		pageViewer.resetAnnotationViews();
	}
	
	public void scrollToTop()
	{
		pageViewer.refreshPdfPages();
	}
	
	public void redraw()
	{
		pageViewer.resetAnnotation();
	}
	
	public void zoomIn()
	{
		pageViewer.unloadAnnotation();
	}
	
	public boolean isZoomed()
	{
		return pageViewer.hasPendingChanges();
	}
	
	public void zoomOut()
	{
		pageViewer.updateTouchState();
	}
	
	public void setViewerListener(PageViewerCallbacks listener)
	{
		pageViewer.setPageViewerListener(listener);
	}
	
	public void setCurrentPage(int page)
	{
		pageViewer.setCurrentItem(page);
	}
	
	public void setAnnotationMode(boolean annotationMode)
	{
		pageViewer.setAnnotationMode(annotationMode);
	}
	
	public void setAnimationCallback(Runnable callback, boolean fadeIn)
	{
		this.fadeIn = fadeIn;
		this.afterAnimation = callback;
	}
	
	@Override
	public Animator onCreateAnimator(int transit, boolean enter, int nextAnim)
	{
		// The choice depends only on fadeIn, not on enter, so entering and exiting transitions
		// fade the same way until setAnimationCallback changes the flag.
		int anim = fadeIn ? android.R.animator.fade_in : android.R.animator.fade_out;
		
		Animator animator = AnimatorInflater.loadAnimator(getActivity(), anim);
		
		if(DebugFlags.enabled)
			System.out.println("Animation entered " + enter);
				
		// A new listener is added to each inflated animator, so each transition ends by clearing
		// the viewer's animating state.
		animator.addListener(new PageViewerAnimationListener(this));
		
		return animator;
	}
	
}
