// Part of the stand-in for the app store's billing client (see BillingHelper), which can't be had
// here: told when setup has finished.
package si.dormetro.myscansfree.billing.util;

public interface SetupFinishedListener {
	void onSetupFinished(BillingResult result);
}
