/*
 * MainFragmentCallbacks.onShare creates this handler and passes it to the share menu. Each action
 * logs only when DebugFlags.enabled is set, then wraps a task that holds this handler and reaches
 * the activity through owner.owner.
 */
package si.dormetro.myscans;

import si.dormetro.myscans.ui.OptionsCallback;
import si.dormetro.myscans.util.DebugFlags;

/**
 * Print, mail (share as PDF) and gallery (save to the gallery) each run through
 * requestWatermarkRemoval.
 */
class ExportMenuHandler implements OptionsCallback {

	final MainFragmentCallbacks owner;

	ExportMenuHandler(MainFragmentCallbacks owner) {
		this.owner = owner;
	}

	@Override
	public void onPrintAction() {
		if(DebugFlags.enabled) System.out.println("Print clicked");
		// The task is handed over without being run; requestWatermarkRemoval decides when it runs.
		owner.activity.requestWatermarkRemoval(new PrintTask(this));
	}

	@Override
	public void onMailAction() {
		if(DebugFlags.enabled) System.out.println("Mail clicked");

		owner.activity.requestWatermarkRemoval(new MailTask(this));
	}

	@Override
	public void onGalleryAction() {
		if(DebugFlags.enabled) System.out.println("Gallery clicked");

		owner.activity.requestWatermarkRemoval(new GalleryTask(this));
	}
}
