/*
 * Click handler that starts a purchase of the ANNOTATIONS product through the purchase method of
 * the PurchaseUpgradeActivity it was built with.
 */
package si.dormetro.myscansfree.activities;

import android.view.View;

import si.dormetro.myscansfree.ProductType;

class AnnotateItemClickListener implements View.OnClickListener {

    final PurchaseUpgradeActivity activity;

    AnnotateItemClickListener(PurchaseUpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.purchase(ProductType.ANNOTATIONS);
    }
}
