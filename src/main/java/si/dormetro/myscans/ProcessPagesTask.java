/*
 * Hands the page paths and their crop points to the worker service for processing. When the
 * service manager returns no service, it only closes the loading dialog.
 */
package si.dormetro.myscans;

import si.dormetro.myscans.services.ServiceManager;
import si.dormetro.myscans.services.WorkerBinder;

class ProcessPagesTask implements Runnable {

	final MyScansMain activity;
	final String paths[];
	final float points[][];

	ProcessPagesTask(final MyScansMain activity, final String paths[], final float points[][]) {
		this.activity = activity;
		this.paths = paths;
		this.points = points;
	}

	@Override
	public void run() {
		WorkerBinder binder = ServiceManager.getInstance().getService();
		if (binder != null) {
			binder.processPages(paths, points);
		}
		else {
			activity.dismissLoadingDialog();
		}
	}

}
