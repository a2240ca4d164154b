/*
 * Closes the loading dialog; SaveImagesTask posts this 100 ms after exporting images.
 */
package si.dormetro.myscans;

class HideProgressTask implements Runnable {

	final SaveImagesTask task;

	HideProgressTask(final SaveImagesTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.activity.dismissLoadingDialog();
	}

}
