/*
 * Handles the end of a purchase flow that BillingManager.purchase started. On failure it passes
 * the billing message to the PurchaseCallback. On success it matches the purchased SKU against the
 * known products, starts the licence and logs analytics, then reports success only if the
 * purchased SKU equals the one that was requested.
 */
package si.dormetro.myscansfree;

import android.app.Activity;

import si.dormetro.myscanscommon.tracking.AnalyticsTracker;
import si.dormetro.myscanscommon.tracking.AppUtils;
import si.dormetro.myscansfree.billing.util.BillingResult;
import si.dormetro.myscansfree.billing.util.Purchase;
import si.dormetro.myscansfree.billing.util.PurchaseResultListener;

final class PurchaseFinishedListener implements PurchaseResultListener
{
	final PurchaseCallback callback;
	final Activity activity;
	final ProductType sku;

	PurchaseFinishedListener(PurchaseCallback listener, Activity activity, ProductType product)
	{
		callback = listener;
		this.activity = activity;
		sku = product;
	}

	@Override
	public void onPurchaseResult(BillingResult result, Purchase purchase)
	{
		if (result.isFailure())
		{
			// The caller gets the billing result's message as its error text.
			callback.onPurchaseFinished(false, result.getMessage());
		}
		else
		{
			// Each of the six known product SKUs starts the licence through
			// LicenseManager.startTrial and logs a labelled analytics event. The three unlock-all
			// variants also send an AppUtils event. An unknown SKU grants nothing.
			if (purchase.getSku().equals(ProductType.UNLOCK_ALL.key))
			{
				LicenseManager.startTrial(activity);
				AnalyticsTracker.trackLabeledEvent(activity, "inAppPurchase", "all", null);
				AppUtils.sendEvent(activity, "inAppPurchase", "com.sis.si.myscans.pro", null);
			}
			else if (purchase.getSku().equals(ProductType.REMOVE_WATERMARKS.key))
			{
				LicenseManager.startTrial(activity);
				AnalyticsTracker.trackLabeledEvent(activity, "inAppPurchase", "watermark", null);
			}
			else if (purchase.getSku().equals(ProductType.LOCKED_FOLDERS.key))
			{
				LicenseManager.startTrial(activity);
				AnalyticsTracker.trackLabeledEvent(activity, "inAppPurchase", "folderLock", null);
			}
			else if (purchase.getSku().equals(ProductType.ANNOTATIONS.key))
			{
				LicenseManager.startTrial(activity);
				AnalyticsTracker.trackLabeledEvent(activity, "inAppPurchase", "annotate", null);
			}
			else if (purchase.getSku().equals(ProductType.UNLOCK_ALL_DIS_1.key))
			{
				LicenseManager.startTrial(activity);
				AnalyticsTracker.trackLabeledEvent(activity, "inAppPurchase", "allDiscount1", null);
				AppUtils.sendEvent(activity, "inAppPurchase", "com.sis.si.myscans.pro.discount.1", null);
			}
			else if (purchase.getSku().equals(ProductType.UNLOCK_ALL_DIS_2.key))
			{
				LicenseManager.startTrial(activity);
				AnalyticsTracker.trackLabeledEvent(activity, "inAppPurchase", "allDiscount2", null);
				AppUtils.sendEvent(activity, "inAppPurchase", "com.sis.si.myscans.pro.discount.2", null);
			}
			// On a mismatch, the licence was already granted above, but the caller gets false and
			// a message that names both SKUs.
			if (purchase.getSku().equals(sku.key))
			{
				callback.onPurchaseFinished(true, null);
			}
			else
			{
				callback.onPurchaseFinished(false, "Purchase OK, but result sku doesn't match request sku. Res:" + purchase.getSku() + " Req:" + sku.key);
			}
		}
	}
}
