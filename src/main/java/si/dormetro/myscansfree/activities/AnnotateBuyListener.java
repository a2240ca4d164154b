package si.dormetro.myscansfree.activities;

import android.view.View;

import si.dormetro.myscansfree.ProductType;

/**
 * The buy button buys ANNOTATIONS, the same product as the row tap.
 */
class AnnotateBuyListener implements View.OnClickListener {

    final PurchaseUpgradeActivity activity;

    AnnotateBuyListener(PurchaseUpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.purchase(ProductType.ANNOTATIONS);
    }
}
