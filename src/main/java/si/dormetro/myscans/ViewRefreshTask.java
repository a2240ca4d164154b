/*
 * When run, fits the page viewer fragment to its height.
 */
package si.dormetro.myscans;

class ViewRefreshTask implements Runnable {
	final MyScansMain activity;

	ViewRefreshTask(MyScansMain activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.pageViewerFragment.fitToHeight();
	}
}
