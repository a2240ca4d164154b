package si.dormetro.myscans;

import si.dormetro.myscans.ui.OptionsCallback;
import si.dormetro.myscans.util.DebugFlags;

/**
 * The first, second and third actions print, share as PDF and save to the gallery, each through
 * requestWatermarkRemoval.
 */
class ExportMenuHandler implements OptionsCallback {

	final MainFragmentCallbacks owner;

	ExportMenuHandler(MainFragmentCallbacks owner) {
		this.owner = owner;
	}

	@Override
	public void onFirstAction() {
		if(DebugFlags.enabled) System.out.println("Print clicked");
		owner.activity.requestWatermarkRemoval(new PrintTask(this));
	}

	@Override
	public void onSecondAction() {
		if(DebugFlags.enabled) System.out.println("Mail clicked");

		owner.activity.requestWatermarkRemoval(new MailTask(this));
	}

	@Override
	public void onThirdAction() {
		if(DebugFlags.enabled) System.out.println("Gallery clicked");

		owner.activity.requestWatermarkRemoval(new GalleryTask(this));
	}
}
