// Part of the stand-in for the app store's billing client (see BillingHelper), which can't be had
// here: told when an inventory query has finished.
package si.dormetro.myscansfree.billing.util;

public interface QueryFinishedListener {
	void onQueryFinished(BillingResult result, Inventory inventory);
}
