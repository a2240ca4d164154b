/*
 * Saves one page with the autotone filter through the crop handler's activity, then opens that
 * page's menu, in that order.
 */
package si.dormetro.myscans;

import si.dormetro.myscans.ui.FilterMode;
import si.dormetro.myscans.render.ScanPage;

class ApplyAutotoneTask implements Runnable {

	final CropResultHandler handler;
	final ScanPage page;

	ApplyAutotoneTask(final CropResultHandler handler, final ScanPage page) {
		this.handler = handler;
		this.page = page;
	}

	@Override
	public void run() {
		handler.activity.saveDocument(page, FilterMode.AUTOTONE);
		handler.activity.showMenuForPage(page);
	}

}
