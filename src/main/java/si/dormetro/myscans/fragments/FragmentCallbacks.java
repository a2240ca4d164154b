package si.dormetro.myscans.fragments;

import si.dormetro.myscans.annotations.AnnotationTool;

/**
 * What the navigation bars report to their activity. Bottom-bar buttons arrive through
 * BottomToolBarAdapter, top-bar buttons through NavigationListener.
 */
public interface FragmentCallbacks
{
	/** Edit mode was switched on or off. */
	void onEditModeChanged(boolean editMode);

	/** "Pages": the page orderer was expanded or collapsed. */
	void onExpandedChanged(boolean expanded);

	/** An annotation tool was chosen. */
	void onModeChanged(AnnotationTool tool);

	/** Top-left button in annotation mode ("Options"). */
	void onAnnotationOptions();

	/** Top-right button in annotation mode ("Cancel"). */
	void onAnnotationCancel();

	/** Top-left button in edit mode while a scanned page is focused ("Filter"). */
	void onFilter();

	/** Top-left button outside edit mode ("Back"). */
	void onBack();

	/** Title tapped in edit mode. */
	void onTitleTapped();

	/** "Rotate". */
	void onRotate();

	/** "Crop". */
	void onCrop();

	/** "Annotate". */
	void onAnnotate();

	/** "Add". */
	void onAdd();

	/** "Delete". */
	void onDelete();

	/** "Share". */
	void onShare();

	/** "Done" of the annotation tools. */
	void onAnnotationDone();
}
