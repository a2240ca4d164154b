package si.dormetro.myscans;

/**
 * Sets the loading dialog's progress on the handler thread; the secondary progress is always 0.
 */
class CloseSaveProgressTask implements Runnable {
	final CloseSaveListener owner;
	final float progress;

	CloseSaveProgressTask(CloseSaveListener owner, float progress) {
		this.owner = owner;
		this.progress = progress;
	}

	@Override
	public void run() {
		owner.activity.setLoadingDialogProgress(progress, 0f);
	}
}
