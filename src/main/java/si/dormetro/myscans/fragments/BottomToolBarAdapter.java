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
			fragment.callback.onFirst();
	}
	
	@Override
	public void onCancelAction()
	{
		if(fragment.callback != null)
			fragment.callback.onCancel();
	}
	
	@Override
	public void onEditAction()
	{
		if(fragment.callback != null)
			fragment.callback.onEdit();
	}
	
	@Override
	public void onNextAction()
	{
		if(fragment.callback != null)
			fragment.callback.onNext();
	}
	
	@Override
	public void onPreviousAction()
	{
		if(fragment.callback != null)
			fragment.callback.onPrevious();
	}
	
	@Override
	public void onSaveAction()
	{
		if(fragment.callback != null)
			fragment.callback.onSave();
	}
	
	@Override
	public void onDeleteAction()
	{
		if(fragment.callback != null)
			fragment.callback.onDelete();
	}
	
	@Override
	public void onModeChanged(AnnotationTool mode)
	{
		if(fragment.callback != null)
			fragment.callback.onModeChanged(mode);
	}
}
