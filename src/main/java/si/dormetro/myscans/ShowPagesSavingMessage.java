/*
 * Shows the loading dialog with the saving-pages message when run, for example when posted to a
 * handler.
 */
package si.dormetro.myscans;

import si.dormetro.resources.Strings;

class ShowPagesSavingMessage implements Runnable {

	final MyScansMain activity;

	ShowPagesSavingMessage(final MyScansMain activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.showLoadingDialog(Strings.saving_pages);
	}

}
