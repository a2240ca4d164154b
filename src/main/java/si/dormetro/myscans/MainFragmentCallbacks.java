package si.dormetro.myscans;

import si.dormetro.myscans.annotations.AnnotationTool;
import si.dormetro.myscans.annotations.StampManager;
import si.dormetro.myscans.render.DocumentManager;
import si.dormetro.myscans.fragments.FragmentCallbacks;

/**
 * Maps fragment callbacks onto activity actions. Each handler runs the activity call shown,
 * whatever its name.
 */
class MainFragmentCallbacks implements FragmentCallbacks {
	final MyScansMain activity;

	MainFragmentCallbacks(MyScansMain activity) {
		this.activity = activity;
	}

	@Override
	public void onPageToggled(boolean expensed) {
		activity.animatePageOrderer(expensed, true);
	}

	@Override
	public void onPageSaved(boolean checkMarkClick) {
		// Without the check mark, an empty document or a new one is closed with no save dialog.
		if(!checkMarkClick && DocumentManager.getInstance().pages.size() < 1) {
			activity.closeDocument();
		} else //close document if a new document
			if(activity.isNewDocument && !checkMarkClick) {
			activity.closeDocument();
		} else {
			//save dialog
			activity.pageSelectFragment.getList().showSaveDialog(checkMarkClick, new DialogCallbackAdapter(this));
		}
	}

	@Override
	public void onOpenSettings() {
		activity.enterPageSelect();
	}

	@Override
	public void onOpenFolder() {
		activity.deleteCurrentPage();
	}

	@Override
	public void onAddPage() {
		// pages.size() is one past the last index. Focus gets clamped, but the scroller receives
		// this value.
		activity.pageSelectFragment.getList().setPositionToItem(DocumentManager.getInstance().pages.size());
	}

	@Override
	public void onOpenViewer() {
		activity.cropCurrentPage();
	}

	@Override
	public void onNewPage() {
		if(!activity.progressDialog.isShowing())
			activity.showCurrentPageMenu();
	}

	@Override
	public void onOpenGallery() {
		activity.enterEditModeIfAllowed();
	}

	@Override
	public void onOpenPrint() {
		activity.onAnnotationsSaved();
	}

	@Override
	public void onStampMode() {
		activity.showAnnotationMenu();
	}

	@Override
	public void onDeleteMode() {
		activity.handleBack();
	}

	@Override
	public void onBack() {
		// Back leaves the page viewer first and closes the document only when the viewer is not
		// shown.
		if(activity.pageViewerShown) {
			activity.setEditMode(false);
		} else {
			activity.closeDocument();
		}
	}

	@Override
	public void onShowMenu() {
		// The export menu is shown only when there is at least one page.
		if(!DocumentManager.getInstance().pages.isEmpty()) {
			activity.pageMenu.show(
					activity.navigationBarsFragment.getBar(),
					(int)activity.navigationBarsFragment.getBar().getHeightWithoutShadow(),
					activity.navigationBarsFragment.getBar().getChildAt(1),
					new ExportMenuHandler(this)
			);
		}
	}

	@Override
	public void onClose() {
		activity.editDocumentName();
	}

	@Override
	public void onAnnotationSelected(AnnotationTool annotationTool) {
		StampManager.getInstance().setMode(annotationTool);

		//must refresh view
		activity.resetView();

		//show menu
		if(StampManager.getInstance().getMode() == AnnotationTool.STAMP) {
			activity.showAnnotationMenu();
		}
	}
}
