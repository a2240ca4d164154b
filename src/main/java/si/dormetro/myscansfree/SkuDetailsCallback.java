/*
 * Receives one ProductInfo per product with store details, or null once on failure.
 */
package si.dormetro.myscansfree;

import si.dormetro.myscansfree.errors.ProductInfo;

public interface SkuDetailsCallback
{
	void onSkuDetails(ProductInfo info);
}
