/*
 * Runs 300 ms after scheduleProcessCheck and asks the worker service to detect edges in the
 * activity's image; the results arrive in CropPointsCallback.
 */
package si.dormetro.myscans.cropper;

import si.dormetro.myscans.services.ServiceManager;
import si.dormetro.myscans.services.WorkerBinder;

class ProcessCheckRunnable implements Runnable {
	final CropperActivity activity;

	ProcessCheckRunnable(CropperActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		ServiceManager sm = ServiceManager.getInstance();
		WorkerBinder wb = sm.getService();
		if (wb != null) {
			wb.loadEdges(activity.imagePath);
		} else {
			// With no bound service, detection is allowed again and any progress dialog is closed.
			activity.canProcess = true;
			activity.hideProgress();
		}
	}
}
