/*
 * Most callbacks forward straight to one MyScansMain method. The others first check the activity's
 * state or the DocumentManager page list to choose an action.
 */
package si.dormetro.myscans;

import si.dormetro.myscans.annotations.AnnotationTool;
import si.dormetro.myscans.annotations.StampManager;
import si.dormetro.myscans.render.DocumentManager;
import si.dormetro.myscans.fragments.FragmentCallbacks;

/**
 * Maps fragment callbacks onto activity actions.
 */
class MainFragmentCallbacks implements FragmentCallbacks {
	final MyScansMain activity;

	MainFragmentCallbacks(MyScansMain activity) {
		this.activity = activity;
	}

	@Override
	public void onExpandedChanged(boolean expanded) {
		activity.animatePageOrderer(expanded, true);
	}

	@Override
	public void onEditModeChanged(boolean checkMarkClick) {
		// The document closes when the edit ends some other way than the check mark and there are
		// no pages or the document is new. Otherwise setPdfImport gets the flag and a
		// DialogCallbackAdapter, as with a check mark and 3 pages.
		if(!checkMarkClick && DocumentManager.getInstance().pages.size() < 1) {
			activity.closeDocument();
		} else //close document if a new document
			if(activity.isNewDocument && !checkMarkClick) {
			activity.closeDocument();
		} else {
			//save dialog
			activity.pageSelectFragment.getThumbnails().setPdfImport(checkMarkClick, new DialogCallbackAdapter(this));
		}
	}

	@Override
	public void onRotate() {
		activity.rotateCurrentPage();
	}

	@Override
	public void onDelete() {
		activity.deleteCurrentPage();
	}

	@Override
	public void onAdd() {
		// pages.size() is one past the last page index, so 4 pages give index 4.
		activity.pageSelectFragment.getThumbnails().setPositionToItem(DocumentManager.getInstance().pages.size());
	}

	@Override
	public void onCrop() {
		activity.cropCurrentPage();
	}

	@Override
	public void onFilter() {
		// Does not open the menu again while the filter popup is showing.
		if(!activity.filterPopup.isShowing())
			activity.showCurrentPageMenu();
	}

	@Override
	public void onAnnotate() {
		activity.startAnnotation();
	}

	@Override
	public void onAnnotationDone() {
		activity.onAnnotationsSaved();
	}

	@Override
	public void onAnnotationOptions() {
		activity.showAnnotationMenu();
	}

	@Override
	public void onAnnotationCancel() {
		activity.handleBack();
	}

	@Override
	public void onBack() {
		if(activity.pageViewerShown) {
			activity.pageViewerFragment.getPageViewer().close();
		} else {
			activity.closeDocument();
		}
	}

	@Override
	public void onShare() {
		// The share menu opens only when there is at least one page, anchored to the second child
		// of the bottom toolbar.
		if(!DocumentManager.getInstance().pages.isEmpty()) {
			activity.shareMenu.show(
					activity.navigationBarsFragment.getBottomToolBar(),
					(int)activity.navigationBarsFragment.getBottomToolBar().getHeightWithoutShadow(),
					activity.navigationBarsFragment.getBottomToolBar().getChildAt(1),
					new ExportMenuHandler(this)
			);
		}
	}

	@Override
	public void onTitleTapped() {
		activity.editDocumentName();
	}

	@Override
	public void onModeChanged(AnnotationTool annotationTool) {
		// The mode is set before resetView so the refresh uses the new tool, and the stamp menu
		// appears only when the mode read back is STAMP.
		StampManager.getInstance().setMode(annotationTool);

		//must refresh view
		activity.resetView();

		//show menu
		if(StampManager.getInstance().getMode() == AnnotationTool.STAMP) {
			activity.showAnnotationMenu();
		}
	}
}
