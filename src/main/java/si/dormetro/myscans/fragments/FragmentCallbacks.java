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
	void onAnnotationFirst();

	/** Top-right button in annotation mode ("Cancel"). */
	void onAnnotationSecond();

	/** Top-left button in edit mode while a scanned page is focused ("Filter"). */
	void onNewItem();

	/** Top-left button outside edit mode ("Back"). */
	void onPageFirst();

	/** Title tapped in edit mode. */
	void onThird();

	/** "Rotate". */
	void onFirst();

	/** "Crop". */
	void onCancel();

	/** "Annotate". */
	void onEdit();

	/** "Add". */
	void onNext();

	/** "Delete". */
	void onPrevious();

	/** "Share". */
	void onSave();

	/** "Done" of the annotation tools. */
	void onDelete();
}
