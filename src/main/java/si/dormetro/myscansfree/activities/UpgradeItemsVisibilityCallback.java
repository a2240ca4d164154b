/*
 * Billing callback for the upgrade screen's four product rows. The rows and products arrays run in
 * parallel, so rows[i] sells products[i]. Each onSkuDetails call carries the details of a single
 * product, or null when the query failed.
 */
package si.dormetro.myscansfree.activities;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import si.dormetro.myscansfree.ProductType;
import si.dormetro.myscansfree.R;
import si.dormetro.myscansfree.SkuDetailsCallback;
import si.dormetro.myscansfree.errors.ProductInfo;

/**
 * Puts each product's store price on its row's buy button. A failed query (null) hides all four
 * rows, since nothing can be bought.
 */
class UpgradeItemsVisibilityCallback implements SkuDetailsCallback {

    final PurchaseUpgradeActivity activity;
    final LinearLayout[] rows;
    /**
     * Index i here must name the product sold by rows[i]; reordering only one of the two arrays
     * puts prices on the wrong buttons.
     */
    final ProductType[] products = { ProductType.UNLOCK_ALL, ProductType.REMOVE_WATERMARKS,
            ProductType.LOCKED_FOLDERS, ProductType.ANNOTATIONS };

    UpgradeItemsVisibilityCallback(PurchaseUpgradeActivity activity, LinearLayout allItem, LinearLayout watermark,
            LinearLayout folderLockItem, LinearLayout annotateItem) {
        this.activity = activity;
        rows = new LinearLayout[] { allItem, watermark, folderLockItem, annotateItem };
    }

    @Override
    public void onSkuDetails(ProductInfo info) {
        // A non-null info whose SKU matches no product changes nothing. For example, details for
        // UNLOCK_ALL set only row 0's button text.
        for (int i = 0; i < rows.length; i++) {
            if (info == null) {
                rows[i].setVisibility(View.GONE);
            } else if (products[i].key.equals(info.getSku())) {
                ((Button) rows[i].findViewById(R.id.buy_item_button)).setText(info.getPrice());
            }
        }
    }
}
