/*
 * Posts a PrintLaunchTask for its PDF path to the activity's handler, which starts the print
 * screen.
 */
package si.dormetro.myscans;

class PrintFileTask implements Runnable {

	final MyScansMain activity;
	final String path;

	PrintFileTask(final MyScansMain activity, final String path) {
		this.activity = activity;
		this.path = path;
	}

	@Override
	public void run() {
		activity.handler.post(new PrintLaunchTask(this));
	}

}
