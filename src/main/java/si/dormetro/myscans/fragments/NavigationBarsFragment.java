/*
 * Hosts the top navigation bar and bottom toolbar and keeps the mode flags (expanded, edit, single
 * page, annotation, bars visible, tap enabled) that decide what the bars show. onCreateView finds
 * both bars and attaches a NavigationListener and a BottomToolBarAdapter, which read the
 * package-private flags and the callback field directly. The setters push each mode change into
 * the bars, so onCreateView must have run first, because they dereference topBar and
 * bottomToolBar. User actions leave through the single FragmentCallbacks callback, and each use of
 * it checks for null.
 */
package si.dormetro.myscans.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import si.dormetro.myscans.annotations.AnnotationTool;
import si.dormetro.myscans.annotations.StampManager;
import si.dormetro.myscans.render.ScanPage;
import si.dormetro.myscans.views.BottomToolBar;
import si.dormetro.myscans.views.TitleBarMode;
import si.dormetro.myscans.views.TopNavigationBar;
import si.dormetro.resources.Ids;
import si.dormetro.resources.Layouts;

public class NavigationBarsFragment extends Fragment
{
	TopNavigationBar topBar;
	private BottomToolBar bottomToolBar;
	boolean expanded = false;
	boolean editMode = false;
	private boolean singlePageMode = false;
	private boolean barsVisible = true;
	boolean annotationMode = false;
	boolean tapEnabled = true;
	/**
	 * Fade length in milliseconds for setBarsVisible.
	 */
	private final long animationDuration = 200;
	FragmentCallbacks callback;
	/**
	 * Only setCurrentPage uses it, for its focus check; nothing else in the fragment reads it.
	 */
	private ScanPage currentPage;
	
	public TopNavigationBar getTopBar()
	{
		return topBar;
	}
	
	public BottomToolBar getBottomToolBar()
	{
		return bottomToolBar;
	}
	
	public void setCallback(FragmentCallbacks callback)
	{
		this.callback = callback;
	}
	
	/**
	 * A page not yet in the document marks the new item as focused. NavigationListener checks that
	 * flag before calling onFilter.
	 */
	public void setCurrentPage(ScanPage page)
	{
		currentPage = page;
		
		if(currentPage != null && !currentPage.isInDocument())
			topBar.setIsNewItemFocused(true);
		else
			topBar.setIsNewItemFocused(false);
	}
	
	public void setSinglePageMode(boolean singlePageMode)
	{
		this.singlePageMode = singlePageMode;
		bottomToolBar.setSinglePageMode(this.singlePageMode);
		
		// Single page mode hides the bars unless edit mode is on; leaving single page mode, or
		// being in edit mode, shows them again.
		if(this.singlePageMode && !getEditMode())
			setBarsVisible(false);
		else
			setBarsVisible(true);
	}
	
	public void setAnnotationMode(boolean annotationMode)
	{
		this.annotationMode = annotationMode;
		bottomToolBar.setAnnotationMode(this.annotationMode);
		
		// Entering annotation mode switches the title bar to ANNOTATIONS and lets
		// updateAnnotationBar decide the left button. Leaving it returns to PAGE_SELECTION_EDIT,
		// not PAGE_SELECTION, with the left button shown.
		if(this.annotationMode)
		{
			topBar.setState(TitleBarMode.ANNOTATIONS);
			updateAnnotationBar();
		}
		else
		{
			topBar.setState(TitleBarMode.PAGE_SELECTION_EDIT);
			topBar.setLeftButtonHidden(false);
			topBar.setLeftButtonHidden(false);
			topBar.refreshButtons();
		}
	}
	
	/**
	 * Only stores the flag; unlike the bottom button, it does not call onExpandedChanged.
	 */
	public void setExpanded(boolean expanded)
	{
		this.expanded = expanded;
	}
	
	public boolean getExpanded()
	{
		return expanded;
	}
	
	public boolean getSinglePageMode()
	{
		return singlePageMode;
	}
	
	public boolean getAnnotationMode()
	{
		return annotationMode;
	}
	
	public void refreshBars()
	{
		bottomToolBar.updateAnnotationAlpha();
		updateAnnotationBar();
	}
	
	public void updateAnnotationBar()
	{
		// The left button is hidden only while annotating with no tool chosen
		// (AnnotationTool.NONE); any other tool, or leaving annotation mode, shows it.
		if(annotationMode && StampManager.getInstance().getMode() == AnnotationTool.NONE)
		{
			topBar.setLeftButtonHidden(true);
		}
		else
		{
			topBar.setLeftButtonHidden(false);
		}
	}
	
	public void setEditMode(boolean editMode)
	{
		// Guarding on a real change means onEditModeChanged fires once per transition, and
		// repeated calls with the same value do nothing.
		if(this.editMode != editMode)
		{
			this.editMode = editMode;
			bottomToolBar.setEditMode(this.editMode);
			
			if(this.editMode)
				topBar.setState(TitleBarMode.PAGE_SELECTION_EDIT);
			else
				topBar.setState(TitleBarMode.PAGE_SELECTION);
			
			if(callback != null)
				callback.onEditModeChanged(this.editMode);
		}
	}
	
	public boolean getEditMode()
	{
		return editMode;
	}
	
	public void toggleBars()
	{
		setBarsVisible(!barsVisible);
	}
	
	public void setBarsVisible(boolean barsVisible)
	{
		this.barsVisible = barsVisible;
		
		// Hidden bars fade to zero alpha but stay in the layout, so they are also made
		// unclickable; both bars always change together.
		if(this.barsVisible)
		{
			topBar.animate().alpha(1).setDuration(animationDuration);
			bottomToolBar.animate().alpha(1f).setDuration(animationDuration);
			
			topBar.setClickable(true);
			bottomToolBar.setClickable(true);
		}
		else
		{
			topBar.animate().alpha(0f).setDuration(animationDuration);
			bottomToolBar.animate().alpha(0f).setDuration(animationDuration);
			
			topBar.setClickable(false);
			bottomToolBar.setClickable(false);
		}
	}
	
	public void setTapEnabled(boolean tapEnabled)
	{
		this.tapEnabled = tapEnabled;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState)
	{
		// The fragment manager attaches the returned layout to the container itself.
		View parent = inflater.inflate(Layouts.navigation_bars, container, false);
		
		topBar = (TopNavigationBar)parent.findViewById(Ids.topNavigationBar);
		bottomToolBar = (BottomToolBar)parent.findViewById(Ids.bottomToolBar);
		
		// Both listeners hold this fragment and read its fields when an event arrives, so later
		// mode changes apply without registering them again.
		topBar.setListener(new NavigationListener(this));
		bottomToolBar.setListener(new BottomToolBarAdapter(this));
		
		return parent;
	}
}
