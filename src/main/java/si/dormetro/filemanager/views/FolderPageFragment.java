/*
 * Shows FileSystem's folders in a grid sized by the page manager's columns and rows and
 * GridLayout's folder cell metrics. In the slot right after the last folder it places a help icon,
 * created once and reused until updateScrollState detaches it. Each placed element gets a
 * FolderViewCallback. That callback records renamingElement and forwards a rename request, and the
 * answer comes back through onResultText.
 */
package si.dormetro.filemanager.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

import si.dormetro.filemanager.LayoutIds;
import si.dormetro.filemanager.ViewIds;
import si.dormetro.filemanager.folders.Cell;
import si.dormetro.filemanager.folders.FileSystem;
import si.dormetro.filemanager.folders.FolderItem;
import si.dormetro.filemanager.folders.GridLayout;
import si.dormetro.filemanager.folders.ItemKind;
import si.dormetro.filemanager.folders.PageType;

public class FolderPageFragment extends PagedFileFragment {

	private static final String TAG = FolderPageFragment.class.getSimpleName();


	/**
	 * Set when the help icon is placed and cleared when updateScrollState removes it.
	 */
	public boolean showHelpIcon;

	private FMHelpIcon helpIcon;

	public FMHelpIcon getHelpIcon() {
		return helpIcon;
	}

	/**
	 * FolderViewCallback checks editMode before it starts a rename.
	 */
	public static FolderPageFragment newInstance(int pageNumber, int groupId, boolean editMode) {
		FolderPageFragment fragment = new FolderPageFragment();
		fragment.editMode = editMode;
		Bundle args = new Bundle();
		// The page number is stored both in the arguments bundle and directly in the field.
		args.putInt("folder_page", pageNumber);
		fragment.setArguments(args);
		fragment.pageNumber = pageNumber;
		fragment.activeFolder = groupId;
		return fragment;
	}

	@Override
	public ViewGroup createContainer(LayoutInflater inflater, ViewGroup container) {
		ViewGroup view = (ViewGroup) inflater.inflate(LayoutIds.fragment_folder_page, container, false);
		return view;
	}




	@Override
	public PageType getViewMode() {
		return PageType.FOLDERS;
	}

	@Override
	public FrameLayout getGridLayout() {
		return (FrameLayout) container.findViewById(ViewIds.folder_list);
	}

	@Override
	public int getColumns() {
		return pageManager.getColumnCount();
	}

	@Override
	public int getRows() {
		return pageManager.getRowCount();
	}



	@Override
	public List getElements() {
		return FileSystem.getInstance().getFolders();
	}

	@Override
	public FMElementView createElementView(LayoutInflater inflater) {
		return (FMFolderView) inflater.inflate(LayoutIds.folder_view, null);
	}
	
	@Override
	public FMElementView createElementViewAt(LayoutInflater inflater,ViewGroup parent, 
			int nextElementId, int rowIndex, int columnIndex, int position, 
			int width, int height) {
		// Only the slot right after the last folder gets a view here; for example, with 5 folders,
		// position 5 gets the help icon and other positions return null.
		if (position == FileSystem.getInstance().getFolders().size()) {
			if (helpIcon == null) {
			FMHelpIcon view = 
					(FMHelpIcon) inflater.inflate(LayoutIds.help_icon_view, null);
				parent.addView(view);
			view.highlighted=false;
			view.updateHighlight();
			view.place(columnIndex, rowIndex, width, height,nextElementId );
			// a tap on the icon opens help
			view.setupListeners();
			helpIcon = view;
			items.add(helpIcon);
			showHelpIcon = true;
			return view;
			} else {
				// The reused icon is re-added to items and to the parent only when missing, so
				// neither holds it twice.
				if (!items.contains(helpIcon))
					items.add(helpIcon);
				if (parent.findViewById(ViewIds.help_icon_layout) == null)
					parent.addView(helpIcon);
				showHelpIcon = true;
				return helpIcon;
			}
		}
		return null;
	}

	@Override
	public Cell getGridPosition(int elementId) {
		return GridLayout.getInstance().getCell(elementId, ItemKind.FOLDER);
	}

	 @Override
		public int getCellWidth() {
			return GridLayout.getInstance().getFolderCellWidth();
		}
	@Override
	public int getCellHeight() {
		return GridLayout.getInstance().getFolderCellHeight();
	}
	
	@Override
	public int getItemsPerPage() {
		return GridLayout.getInstance().getFolderCount();
	}

	@Override
	public int getGridOffset() {
		return pageManager.getColumnCount();
	}

	@Override
	public int getGridPageIndex() {
		return pageNumber;
	}

	
	@Override
	public ViewGroup createPageContainer(FrameLayout layout) {
		return null;
	}

	@Override
	public void onLayoutChanged(FrameLayout bgContainer) {
	}

	@Override
	public void prepareLayout(FrameLayout parent) {
	}

	@Override
	public void prepareGrid(FrameLayout itemContainer) {
	}

	@Override
	public void updateScrollState() {
		// Once the icon is forgotten, the next call to createElementViewAt for that slot inflates
		// a new one.
		if (helpIcon != null) {
			getGridLayout().removeView(helpIcon);
			items.remove(helpIcon);
			helpIcon = null;
			showHelpIcon = false;
		}
	}

	/**
	 * Set by FolderViewCallback just before it forwards a rename, and read and cleared by
	 * onResultText.
	 */
	FMElementView renamingElement;

	@Override
	public void onElementPlaced(FMElementView elementView) {
		elementView.setCallback(new FolderViewCallback(this));
	}
	
	

	@Override
	protected void onResultText(String result) {
	// A result that arrives with no rename pending is ignored.
	if (renamingElement != null) {
		FileSystem.getInstance().renameFolder((FolderItem) renamingElement.getFMFilesystemElement(), result);
		renamingElement.refresh();
		renamingElement = null;
	}
	}
	

	public void relocateFolder(FMElementView folderView, int position) {
		relocateElement(folderView, position);
	}
}
