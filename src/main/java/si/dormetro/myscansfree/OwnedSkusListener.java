/*
 * Turns an inventory query into SkuOwnershipCallback calls: one error call on failure, one owned
 * call for each requested SKU found in the inventory, or a single not-owned call when none is
 * found. The SKU list is the key list that BillingManager.queryOwned built.
 */
package si.dormetro.myscansfree;

import java.util.ArrayList;

import si.dormetro.myscansfree.billing.util.BillingResult;
import si.dormetro.myscansfree.billing.util.Inventory;
import si.dormetro.myscansfree.billing.util.QueryFinishedListener;

final class OwnedSkusListener implements QueryFinishedListener
{

	final SkuOwnershipCallback callback;
	final ArrayList skus;

	OwnedSkusListener(SkuOwnershipCallback listener, ArrayList arrayList)
	{
		callback = listener;
		skus = arrayList;
	}

	@Override
	public void onQueryFinished(BillingResult result, Inventory inventory)
	{
		if (result.isFailure())
		{
			callback.onOwnershipChecked(true, false, null);
		}
		else
		{
			boolean hasPro = false;
			for (String s : (ArrayList<String>) skus)
			{
				if (inventory.hasPurchase(s))
				{
					callback.onOwnershipChecked(false, true, s);
					hasPro = true;
				}
			}
			if (!hasPro)
				callback.onOwnershipChecked(false, false, null);
		}
	}

}
