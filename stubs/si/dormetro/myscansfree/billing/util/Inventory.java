// Part of the stand-in for the app store's billing client (see BillingHelper), which can't be had
// here: the products owned and their store details, as a query found them.
package si.dormetro.myscansfree.billing.util;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import si.dormetro.myscansfree.errors.ProductInfo;

public class Inventory {
	final Set<String> owned = new HashSet<>();
	final Map<String, ProductInfo> details = new HashMap<>();

	public boolean hasPurchase(String sku) {
		return owned.contains(sku);
	}

	/** Store details of sku, or null when there are none. */
	public ProductInfo getSkuDetails(String sku) {
		return details.get(sku);
	}
}
