/*
 * Receives product details from BillingManager and writes "purchase now" plus the price onto the
 * buy button of PurchaseProVersionActivity.
 */
package si.dormetro.myscansfree.activities;

import si.dormetro.myscansfree.R;
import si.dormetro.myscansfree.SkuDetailsCallback;
import si.dormetro.myscansfree.errors.ProductInfo;

class PurchaseProProductInfoListener implements SkuDetailsCallback {

    final PurchaseProVersionActivity activity;

    PurchaseProProductInfoListener(PurchaseProVersionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSkuDetails(ProductInfo productInfo) {
        // Null answers and other SKUs are dropped, so a late reply for a product the activity has
        // since replaced cannot overwrite the price.
        if (productInfo != null && activity.purchaseItem.key.equals(productInfo.getSku())) {
            activity.purchaseButton.setText(activity.getResources().getString(R.string.purchase_now) + " | " + productInfo.getPrice());
        }
    }
}
