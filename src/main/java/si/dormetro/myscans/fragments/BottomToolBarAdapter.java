package si.dormetro.myscans.fragments;

import si.dormetro.myscans.annotations.AnnotationTool;
import si.dormetro.myscans.views.ToolBarCallbacks;

/**
 * Forwards bottom-bar events to the fragment callback. Every call does nothing while no callback
 * is set.
 */
class BottomToolBarAdapter extends ToolBarCallbacks
{
	final NavigationBarsFragment fragment;
	
	BottomToolBarAdapter(NavigationBarsFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onBottomButtonClick()
	{
		// Toggles the field directly and reports the new state.
		fragment.expanded = !fragment.expanded;
		if(fragment.callback != null)
			fragment.callback.onExpandedChanged(fragment.expanded);
	}
	
	@Override
	public void onFirstAction()
	{
		// Ignored while taps are disabled by setTapEnabled(false).
		if(fragment.callback != null && fragment.tapEnabled)
			fragment.callback.onRotate();
	}
	
	@Override
	public void onCancelAction()
	{
		if(fragment.callback != null)
			fragment.callback.onCrop();
	}
	
	@Override
	public void onEditAction()
	{
		if(fragment.callback != null)
			fragment.callback.onAnnotate();
	}
	
	@Override
	public void onNextAction()
	{
		if(fragment.callback != null)
			fragment.callback.onAdd();
	}
	
	@Override
	public void onPreviousAction()
	{
		if(fragment.callback != null)
			fragment.callback.onDelete();
	}
	
	@Override
	public void onSaveAction()
	{
		if(fragment.callback != null)
			fragment.callback.onShare();
	}
	
	@Override
	public void onDeleteAction()
	{
		if(fragment.callback != null)
			fragment.callback.onAnnotationDone();
	}
	
	@Override
	public void onModeChanged(AnnotationTool mode)
	{
		if(fragment.callback != null)
			fragment.callback.onModeChanged(mode);
	}
}
