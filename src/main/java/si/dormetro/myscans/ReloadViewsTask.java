/*
 * Posted by MainProgressCallback.onFinished; it dismisses the loading dialog, then shows the
 * current page menu.
 */
package si.dormetro.myscans;

class ReloadViewsTask implements Runnable {
	final MainProgressCallback owner;

	ReloadViewsTask(MainProgressCallback owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.activity.dismissLoadingDialog();

		owner.activity.showCurrentPageMenu();
	}
}
