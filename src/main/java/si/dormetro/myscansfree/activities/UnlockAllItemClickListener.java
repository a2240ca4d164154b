package si.dormetro.myscansfree.activities;

import android.view.View;

import si.dormetro.myscansfree.ProductType;

/**
 * Row tap buys UNLOCK_ALL, the same product as the row's buy button.
 */
class UnlockAllItemClickListener implements View.OnClickListener {

    final PurchaseUpgradeActivity activity;

    UnlockAllItemClickListener(PurchaseUpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.purchase(ProductType.UNLOCK_ALL);
    }
}
