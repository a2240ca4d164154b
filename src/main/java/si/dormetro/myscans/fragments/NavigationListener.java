/*
 * Maps the top bar's left, right and title taps to fragment callbacks according to the fragment's
 * current mode, with annotation mode taking priority over edit mode.
 */
package si.dormetro.myscans.fragments;

import si.dormetro.myscans.views.ToolBarCallback;

class NavigationListener implements ToolBarCallback
{
	final NavigationBarsFragment fragment;
	
	NavigationListener(NavigationBarsFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onRightAction()
	{
		if(fragment.annotationMode)
		{
			if(fragment.callback != null)
				fragment.callback.onAnnotationCancel();
		}
		else
			fragment.setEditMode(!fragment.editMode);
	}
	
	@Override
	public void onLeftAction()
	{
		// In annotation mode, annotation handling comes first. In edit mode, onFilter is reported
		// only while a new item is focused.
		if(fragment.annotationMode)
		{
			if(fragment.callback != null)
				fragment.callback.onAnnotationOptions();
		}
		else if(fragment.getEditMode())
		{
			if(fragment.topBar.isNewItemFocused() && fragment.callback != null)
				fragment.callback.onFilter();
		}
		else if(fragment.callback != null)
			fragment.callback.onBack();
	}
	
	@Override
	public void onTitleAction()
	{
		if(fragment.getEditMode() && fragment.callback != null)
			fragment.callback.onTitleTapped();
	}
}
