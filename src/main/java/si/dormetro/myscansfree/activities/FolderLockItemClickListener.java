/*
 * Row click handler that starts a LOCKED_FOLDERS purchase through its PurchaseUpgradeActivity, so
 * tapping the folder-lock row acts like its buy button.
 */
package si.dormetro.myscansfree.activities;

import android.view.View;

import si.dormetro.myscansfree.ProductType;

class FolderLockItemClickListener implements View.OnClickListener {

    final PurchaseUpgradeActivity activity;

    FolderLockItemClickListener(PurchaseUpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.purchase(ProductType.LOCKED_FOLDERS);
    }
}
