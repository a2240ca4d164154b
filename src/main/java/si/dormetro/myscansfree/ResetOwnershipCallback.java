/*
 * Restores licence state after BillingManager.restorePurchases. An owned SKU that matches one of
 * the six listed ProductType keys calls LicenseManager.startTrial. Errors, nothing owned and
 * unlisted SKUs do nothing. OwnedSkusListener calls once per owned SKU, so startTrial can run
 * several times in one restore.
 */
package si.dormetro.myscansfree;

import android.content.Context;

final class ResetOwnershipCallback implements SkuOwnershipCallback
{
	final Context context;

	ResetOwnershipCallback(Context context)
	{
		this.context = context;
	}

	@Override
	public void onOwnershipChecked(boolean error, boolean owns, String sku)
	{
		if (error || !owns)
		{
			//don't do anything
		}
		else
		{
			if (sku.equals(ProductType.UNLOCK_ALL.key))
			{
				LicenseManager.startTrial(context);
			}
			else if (sku.equals(ProductType.REMOVE_WATERMARKS.key))
			{
				LicenseManager.startTrial(context);
			}
			else if (sku.equals(ProductType.LOCKED_FOLDERS.key))
			{
				LicenseManager.startTrial(context);
			}
			else if (sku.equals(ProductType.ANNOTATIONS.key))
			{
				LicenseManager.startTrial(context);
			}
			else if (sku.equals(ProductType.UNLOCK_ALL_DIS_1.key))
			{
				LicenseManager.startTrial(context);
			}
			else if (sku.equals(ProductType.UNLOCK_ALL_DIS_2.key))
			{
				LicenseManager.startTrial(context);
			}
		}
	}
}
