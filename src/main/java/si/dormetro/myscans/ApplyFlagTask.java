/*
 * Passes its stored flag to the activity's page orderer animation, with false as the second
 * argument every time.
 */
package si.dormetro.myscans;

class ApplyFlagTask implements Runnable {

	final MyScansMain activity;
	final boolean flag;

	ApplyFlagTask(final MyScansMain activity, final boolean flag) {
		this.activity = activity;
		this.flag = flag;
	}

	@Override
	public void run() {
		activity.animatePageOrderer(flag, false);
	}

}
