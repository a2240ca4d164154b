package si.dormetro.myscansfree.activities;

import android.view.View;

import si.dormetro.myscansfree.ProductType;

/**
 * The buy button buys UNLOCK_ALL, the same product as the row tap.
 */
class UnlockAllBuyListener implements View.OnClickListener {

    final PurchaseUpgradeActivity activity;

    UnlockAllBuyListener(PurchaseUpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.purchase(ProductType.UNLOCK_ALL);
    }
}
