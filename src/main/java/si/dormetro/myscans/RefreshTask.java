package si.dormetro.myscans;

/**
 * Shows the navigation bars again when run.
 */
class RefreshTask implements Runnable {

	final MyScansMain activity;

	RefreshTask(final MyScansMain activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.navigationBarsFragment.setBarsVisible(true);
		// rotateCurrentPage turned taps off while the page turned
		activity.navigationBarsFragment.setTapEnabled(true);
	}
}
