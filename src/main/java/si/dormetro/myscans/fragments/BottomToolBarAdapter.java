/*
 * Relays bottom toolbar events to the owning NavigationBarsFragment's callback, reading and
 * writing the fragment's package-private state directly. Each action is dropped while no callback
 * is set, and only the expand button changes fragment state itself.
 */
package si.dormetro.myscans.fragments;

import si.dormetro.myscans.annotations.AnnotationTool;
import si.dormetro.myscans.views.ToolBarCallbacks;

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
		// The flag flips even with no callback set, so the fragment's expanded state stays in step
		// with the button presses.
		fragment.expanded = !fragment.expanded;
		if(fragment.callback != null)
			fragment.callback.onExpandedChanged(fragment.expanded);
	}
	
	@Override
	public void onRotateAction()
	{
		// Only rotation is also gated by tapEnabled, so setTapEnabled(false) silences it while
		// every other action still passes through.
		if(fragment.callback != null && fragment.tapEnabled)
			fragment.callback.onRotate();
	}
	
	@Override
	public void onCropAction()
	{
		if(fragment.callback != null)
			fragment.callback.onCrop();
	}
	
	@Override
	public void onAnnotateAction()
	{
		if(fragment.callback != null)
			fragment.callback.onAnnotate();
	}
	
	@Override
	public void onAddPageAction()
	{
		if(fragment.callback != null)
			fragment.callback.onAdd();
	}
	
	@Override
	public void onDeleteAction()
	{
		if(fragment.callback != null)
			fragment.callback.onDelete();
	}
	
	@Override
	public void onShareAction()
	{
		if(fragment.callback != null)
			fragment.callback.onShare();
	}
	
	@Override
	public void onDoneAction()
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
