// Stand-in for the app store's in-app billing client, which can't be had here. There is no store:
// it always answers unpaid. Setup succeeds; an inventory query owns nothing and has no product
// details; a purchase flow ends unpaid with a failure result. No key, setting or date changes
// that; only setPaidForTests, which tests alone call, makes it answer paid.
// Results are delivered on the main looper, as from an asynchronous store client.
package si.dormetro.myscansfree.billing.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

import si.dormetro.myscansfree.errors.ProductInfo;

public class BillingHelper {
	private static volatile boolean paidForTests;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean disposed;

	/**
	 * For tests only; nothing in the app may call it. With paid true, every helper answers paid:
	 * queries own every asked product and give its details, and purchase flows succeed.
	 */
	public static void setPaidForTests(boolean paid) {
		paidForTests = paid;
	}

	public BillingHelper(Context context, String base64PublicKey) {
	}

	/** Setup always succeeds. */
	public void startSetup(final SetupFinishedListener listener) {
		deliver(new Runnable() {
			@Override
			public void run() {
				listener.onSetupFinished(new BillingResult(BillingResult.OK, "Setup successful."));
			}
		});
	}

	/** The purchase flow ends unpaid with a failure result. */
	public void launchPurchaseFlow(Activity activity, final String sku, int requestCode,
			final PurchaseResultListener listener) {
		final boolean paid = paidForTests;
		deliver(new Runnable() {
			@Override
			public void run() {
				if (paid) {
					listener.onPurchaseResult(new BillingResult(BillingResult.OK, "Success"), new Purchase(sku));
				} else {
					listener.onPurchaseResult(new BillingResult(BillingResult.BILLING_UNAVAILABLE,
							"Billing unavailable: no store on this device"), null);
				}
			}
		});
	}

	/** The query succeeds and finds nothing owned and no product details. */
	public void queryInventory(final boolean querySkuDetails, final List<String> skus,
			final QueryFinishedListener listener) {
		final Inventory inventory = new Inventory();
		if (paidForTests && skus != null) {
			for (String sku : skus) {
				inventory.owned.add(sku);
				if (querySkuDetails) {
					inventory.details.put(sku, new ProductInfo(sku, "0.99"));
				}
			}
		}
		deliver(new Runnable() {
			@Override
			public void run() {
				listener.onQueryFinished(new BillingResult(BillingResult.OK, "Inventory refresh successful."), inventory);
			}
		});
	}

	/** No purchase flow starts an activity here, so no activity result is the helper's. */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	/** Nothing runs in the background here. */
	public void cancelPendingAsync() {
	}

	/** Drops results not yet delivered; later calls do nothing. */
	public void dispose() {
		disposed = true;
		handler.removeCallbacksAndMessages(null);
	}

	private void deliver(final Runnable result) {
		if (disposed || result == null) {
			return;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!disposed) {
					result.run();
				}
			}
		});
	}
}
