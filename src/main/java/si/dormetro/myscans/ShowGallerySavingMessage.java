/*
 * Shows the loading dialog with the saving-to-gallery message; SaveImagesTask posts this 100 ms
 * after it starts.
 */
package si.dormetro.myscans;

import si.dormetro.resources.Strings;

class ShowGallerySavingMessage implements Runnable {

	final SaveImagesTask task;

	ShowGallerySavingMessage(final SaveImagesTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.activity.showLoadingDialog(Strings.saving_images_to_gallery);
	}

}
