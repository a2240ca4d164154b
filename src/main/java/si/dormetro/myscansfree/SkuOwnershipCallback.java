/*
 * Reports an ownership check: an error flag, an owns flag, and the owned SKU or null.
 */
package si.dormetro.myscansfree;

public interface SkuOwnershipCallback
{
	void onOwnershipChecked(boolean error, boolean owns, String sku);
}
