package si.dormetro.myscansfree;

import java.lang.ref.WeakReference;

import si.dormetro.filemanager.views.Callback;

/**
 * Hide hook of the start-up overlay shown on a fresh start. Once the overlay is gone the upgrade
 * reminder check runs, as it does 2.5 s after a recreation (which skips the overlay).
 */
final class OldPurchaseDialogListener implements Callback
{
	/** The activity whose overlay is showing; OldPurchaseDismissListener dismisses it. */
	static WeakReference<MyScansFree> current = new WeakReference<MyScansFree>(null);

	final MyScansFree activity;

	OldPurchaseDialogListener(MyScansFree activity)
	{
		this.activity = activity;
		current = new WeakReference<MyScansFree>(activity);
	}

	@Override
	public void onHide()
	{
		if (current.get() == activity)
			current = new WeakReference<MyScansFree>(null);
		activity.showInterstitial(0, false);
	}
}
