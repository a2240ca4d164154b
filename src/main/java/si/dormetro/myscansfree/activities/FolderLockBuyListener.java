/*
 * Buy-button handler that asks its PurchaseUpgradeActivity to purchase LOCKED_FOLDERS, the same
 * product that FolderLockItemClickListener buys for the whole row.
 */
package si.dormetro.myscansfree.activities;

import android.view.View;

import si.dormetro.myscansfree.ProductType;

class FolderLockBuyListener implements View.OnClickListener {

    final PurchaseUpgradeActivity activity;

    FolderLockBuyListener(PurchaseUpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.purchase(ProductType.LOCKED_FOLDERS);
    }
}
