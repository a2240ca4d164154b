/*
 * Receives the BillingHelper setup result and opens or closes BillingManager's ready gate. On
 * success it restores owned purchases at once, using the context passed to init.
 */
package si.dormetro.myscansfree;

import android.content.Context;

import si.dormetro.myscansfree.billing.util.BillingResult;
import si.dormetro.myscansfree.billing.util.SetupFinishedListener;

final class BillingSetupListener implements SetupFinishedListener
{
	final Context context;

	BillingSetupListener(Context context)
	{
		this.context = context;
	}

	@Override
	public void onSetupFinished(BillingResult result)
	{
		if (!result.isSuccess())
		{
			BillingManager.ready = false;
		}
		else
		{
			BillingManager.ready = true;

			BillingManager.restorePurchases(context);
		}
	}
}
