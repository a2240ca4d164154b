/*
 * Static facade over one BillingHelper that is shared by the free-edition activities. init builds
 * a new helper and starts setup, and BillingSetupListener then sets the package-private ready flag
 * and restores purchases. Purchase, query, restore and result handling do nothing until ready is
 * true, so callers get no callback before setup succeeds. release tears down only when given the
 * same context that last called init, so one activity's onStop cannot dispose a helper started by
 * another activity's onStart.
 */
package si.dormetro.myscansfree;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

import si.dormetro.myscansfree.billing.util.BillingHelper;

public class BillingManager
{
	private static BillingHelper billingHelper;
	private static Context appContext;
	private static final String LOG_TAG = BillingManager.class.getSimpleName();

	/**
	 * Set true only by BillingSetupListener after a successful setup. init and release reset it to
	 * false.
	 */
	static boolean ready = false;

	public static void init(Context context)
	{
		appContext = context;
		// Cleared before the new setup starts, so calls made while it runs are ignored.
		ready = false;
		// the app's Google Play licensing public key
		String base64EncodedPublicKey = "YOUR_PLAY_LICENSE_PUBLIC_KEY";
		billingHelper = new BillingHelper(context, base64EncodedPublicKey);
		billingHelper.startSetup(new BillingSetupListener(context));
	}

	public static void purchase(Activity activity, ProductType product, PurchaseCallback listener)
	{
		if (ready)
		{
			// Any pending async operation is cancelled before the purchase flow is launched.
			billingHelper.cancelPendingAsync();
			billingHelper.launchPurchaseFlow(activity, product.key, product.code, new PurchaseFinishedListener(listener, activity, product));
		}
	}

	public static void queryOwned(ProductType[] types, SkuOwnershipCallback listener)
	{
		if (ready)
		{
			// The product keys become the SKU list that OwnedSkusListener checks against the
			// inventory.
			ArrayList<String> arrayList = new ArrayList<String>();
			for (ProductType s : types)
				arrayList.add(s.key);

			billingHelper.queryInventory(true, arrayList, new OwnedSkusListener(listener, arrayList));
		}
	}

	public static void queryDetails(SkuDetailsCallback listener)
	{
		if (ready)
		{
			ArrayList<String> arrayList = new ArrayList<String>();
			ProductType[] types = ProductType.values();
			for (ProductType s : types)
				arrayList.add(s.key);

			billingHelper.cancelPendingAsync();
			billingHelper.queryInventory(true, arrayList, new SkuDetailsListener(listener));
		}
	}

	static void restorePurchases(Context context)
	{
		if (ready && billingHelper != null)
		{
			billingHelper.cancelPendingAsync();
			queryOwned(ProductType.values(), new ResetOwnershipCallback(context));
		}
	}

	/**
	 * Returns true only when the helper recognised the request. It returns false when not ready,
	 * when no helper exists, or when the helper throws.
	 */
	public static boolean handleActivityResult(int requestCode, int resultCode, Intent data)
	{
		boolean handled = false;
		if (billingHelper != null && ready)
			try
			{
				handled = billingHelper.handleActivityResult(requestCode, resultCode, data);
			}
			catch (Exception e)
			{
			}
		return handled;
	}

	public static void release(Context context)
	{
		// The contexts are compared by reference.
		if (appContext == context)
		{
			if (billingHelper != null)
				billingHelper.dispose();
			ready = false;
			billingHelper = null;
			appContext = null;
		}
	}

}
