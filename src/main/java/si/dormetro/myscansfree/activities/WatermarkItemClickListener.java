/*
 * Row click handler that starts a REMOVE_WATERMARKS purchase through its PurchaseUpgradeActivity,
 * matching what the row's buy button does.
 */
package si.dormetro.myscansfree.activities;

import android.view.View;

import si.dormetro.myscansfree.ProductType;

class WatermarkItemClickListener implements View.OnClickListener {

    final PurchaseUpgradeActivity activity;

    WatermarkItemClickListener(PurchaseUpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.purchase(ProductType.REMOVE_WATERMARKS);
    }
}
