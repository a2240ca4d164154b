package si.dormetro.filemanager.views;

/**
 * Queued by refreshAllViews: for its one page it shows every folder view closed and lets the help
 * icon be selected again.
 */
class RefreshTask implements Runnable {
	final FolderPagerAdapter owner;
	final PagedFileFragment page;
	RefreshTask(FolderPagerAdapter owner, PagedFileFragment page) {
		this.owner = owner; 
		this.page = page;
	}
	@Override
	public void run() {
		for (FMElementView view : page.getItems()) { 
			if (view instanceof FMFolderView)
				((FMFolderView)view).showClosed();
			else	if (view instanceof FMHelpIcon) 
				view.canSelect();
		}
	}
	
}
