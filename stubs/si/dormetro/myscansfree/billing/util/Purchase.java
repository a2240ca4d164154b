// Part of the stand-in for the app store's billing client (see BillingHelper), which can't be had
// here: a finished purchase.
package si.dormetro.myscansfree.billing.util;

public class Purchase {
	private final String sku;

	Purchase(String sku) {
		this.sku = sku;
	}

	public String getSku() {
		return sku;
	}
}
