package si.dormetro.myscans;

/**
 * Moves the loading dialog to x on the handler thread. y is always 0.
 */
class ScrollPositionTask implements Runnable {
	final MainScrollCallback owner;
	final float x;

	ScrollPositionTask(MainScrollCallback owner, float x) {
		this.owner = owner;
		this.x = x;
	}

	@Override
	public void run() {
		owner.activity.setLoadingDialogPosition(x, 0f);
	}
}
