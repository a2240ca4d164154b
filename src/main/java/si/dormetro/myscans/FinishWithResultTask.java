/*
 * Dismisses the loading dialog, then finishes the activity with an empty result Intent.
 */
package si.dormetro.myscans;

import android.content.Intent;

class FinishWithResultTask implements Runnable {
	final CloseSaveListener owner;

	FinishWithResultTask(CloseSaveListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.activity.dismissLoadingDialog();
		owner.activity.finishWithResult(new Intent());
	}
}
