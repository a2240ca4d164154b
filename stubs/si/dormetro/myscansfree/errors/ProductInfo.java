// Part of the stand-in for the app store's billing client (see billing.util.BillingHelper), which
// can't be had here: a product's store details.
package si.dormetro.myscansfree.errors;

public class ProductInfo {
	private final String sku;
	private final String price;

	public ProductInfo(String sku, String price) {
		this.sku = sku;
		this.price = price;
	}

	public String getSku() {
		return sku;
	}

	/** The price as the store formats it. */
	public String getPrice() {
		return price;
	}
}
