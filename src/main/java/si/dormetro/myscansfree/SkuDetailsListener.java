package si.dormetro.myscansfree;

import si.dormetro.myscansfree.billing.util.BillingResult;
import si.dormetro.myscansfree.billing.util.Inventory;
import si.dormetro.myscansfree.errors.ProductInfo;
import si.dormetro.myscansfree.billing.util.QueryFinishedListener;

/**
 * On success, calls back once per ProductType that has store details, in declaration order. On
 * failure, calls back a single time with null.
 */
final class SkuDetailsListener implements QueryFinishedListener
{
	final SkuDetailsCallback callback;

	SkuDetailsListener(SkuDetailsCallback listener)
	{
		callback = listener;
	}

	@Override
	public void onQueryFinished(BillingResult result, Inventory inventory)
	{
		if (result.isFailure())
		{
			callback.onSkuDetails(null);
		}
		else
		{
			ProductType[] types = ProductType.values();
			for (ProductType s : types)
			{
				ProductInfo info = inventory.getSkuDetails(s.key);
				if (info != null)
					callback.onSkuDetails(info);
			}
		}
	}

}
