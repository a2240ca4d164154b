package si.dormetro.myscans;

import android.content.Intent;

/**
 * Dismisses the loading dialog, then finishes with an empty result Intent.
 */
class StartIntentTask implements Runnable {
	final MainScrollCallback owner;

	StartIntentTask(MainScrollCallback owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.activity.dismissLoadingDialog();
		owner.activity.finishWithResult(new Intent());
	}
}
