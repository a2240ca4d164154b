/*
 * Shows the document's pages as a horizontal thumbnail list and exposes selection, rotation and
 * removal on it. Every method except onCreateView uses the thumbnails view, so the view must be
 * created first.
 */
package si.dormetro.myscans.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import si.dormetro.myscans.util.DebugFlags;
import si.dormetro.myscans.views.DocumentHorizontalList;
import si.dormetro.myscans.views.ImportablePageView;
import si.dormetro.resources.Ids;
import si.dormetro.resources.Layouts;

public class PageSelectFragment extends Fragment
{
	DocumentHorizontalList thumbnails;
	
	public DocumentHorizontalList getThumbnails()
	{
		return thumbnails;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState)
	{
		View parent = inflater.inflate(Layouts.page_select, container, false);
		
		thumbnails = (DocumentHorizontalList)parent.findViewById(Ids.myHorizontalListView);
		
		return parent;
	}
	
	public void selectPage(int index)
	{
		thumbnails.setFocusedItem(index);
	}
	
	public int getSelectedPage()
	{
		return thumbnails.getSelectedViewPosition();
	}
	
	public ImportablePageView getFocusedPageView()
	{
		// Throws ClassCastException if the focused item view is not an ImportablePageView.
		return (ImportablePageView)thumbnails.getFocusedItemView();
	}
	
	public void rotateSelectedPage(Runnable callback)
	{
		((ImportablePageView)thumbnails.getSelectedView()).selectPage(-90, callback);
	}
	
	public void deletePage(int current)
	{
		if(DebugFlags.enabled)
			System.out.println("Deleting item from place " + current);
		
		thumbnails.removeItem(current, true);
	}
}
