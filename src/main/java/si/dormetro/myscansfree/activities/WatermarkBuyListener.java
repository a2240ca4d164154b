/*
 * Buy-button handler of the watermark row that asks its PurchaseUpgradeActivity to purchase
 * REMOVE_WATERMARKS, just as the row click does.
 */
package si.dormetro.myscansfree.activities;

import android.view.View;

import si.dormetro.myscansfree.ProductType;

class WatermarkBuyListener implements View.OnClickListener {

    final PurchaseUpgradeActivity activity;

    WatermarkBuyListener(PurchaseUpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.purchase(ProductType.REMOVE_WATERMARKS);
    }
}
