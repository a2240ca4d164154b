/*
 * Runs after a RotateTask's fit animation: marks the view settled, redraws it, then runs the
 * task's own callback.
 */
package si.dormetro.myscans.annotations;

class RotateDoneCallback implements Runnable {
	final RotateTask parent;

	RotateDoneCallback(RotateTask parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		parent.view.setSettled(true);
		parent.view.invalidate();

		parent.callback.run();
	}
}
