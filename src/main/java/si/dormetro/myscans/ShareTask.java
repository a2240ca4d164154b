/*
 * Posts a ShareLaunchTask for its PDF path to the activity's handler, which builds and starts the
 * share.
 */
package si.dormetro.myscans;

class ShareTask implements Runnable {

	final MyScansMain activity;
	final String path;

	ShareTask(final MyScansMain activity, final String path) {
		this.activity = activity;
		this.path = path;
	}

	@Override
	public void run() {
		activity.handler.post(new ShareLaunchTask(this));
	}

}
