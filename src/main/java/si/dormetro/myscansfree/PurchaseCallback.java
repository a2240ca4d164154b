/*
 * Receives a purchase outcome: a success flag and a message, which is null on success.
 */
package si.dormetro.myscansfree;

public interface PurchaseCallback
{
	void onPurchaseFinished(boolean success, String error);
}
