// Part of the stand-in for the app store's billing client (see BillingHelper), which can't be had
// here: told when a purchase flow has ended; purchase is null when it failed.
package si.dormetro.myscansfree.billing.util;

public interface PurchaseResultListener {
	void onPurchaseResult(BillingResult result, Purchase purchase);
}
