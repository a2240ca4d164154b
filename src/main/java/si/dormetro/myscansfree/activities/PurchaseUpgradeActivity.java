/*
 * Builds a purchase dialog with four upgrade rows inflated from one row layout: remove watermark,
 * folder lock, annotate, and an emphasized unlock-all row. The first three rows are hidden when
 * the matching LicenseManager promo check passes. Each row and its buy button start a purchase
 * through purchase. Once BillingManager returns product details, the rows are handed to
 * UpgradeItemsVisibilityCallback.
 */
package si.dormetro.myscansfree.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import si.dormetro.filemanager.acitivities.PurchaseDialogActivity;
import si.dormetro.myscansfree.BillingManager;
import si.dormetro.myscansfree.LicenseManager;
import si.dormetro.myscansfree.ProductType;
import si.dormetro.myscansfree.R;

public class PurchaseUpgradeActivity extends PurchaseDialogActivity {

    private static final String TAG = PurchaseUpgradeActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TextView headerText = findViewById(R.id.purchase_view_header);
        // The header is the UPGRADE___ string filled with the app name and upper-cased.
        headerText.setText(getString(R.string.UPGRADE___, getString(R.string.app_name)).toUpperCase());

        LinearLayout itemList = findViewById(R.id.purchase_items_list);

        // Each row is inflated without a parent and then appended, so rows appear in the order
        // they are built here.
        LinearLayout item = (LinearLayout) getLayoutInflater().inflate(R.layout.purchase_upgrade_item, null);
        itemList.addView(item);
        TextView itemHeader = item.findViewById(R.id.purchase_item_view_header);
        itemHeader.setText(getString(R.string.Remove_watermark));
        item.setOnClickListener(new WatermarkItemClickListener(this));
        Button buyButton = item.findViewById(R.id.buy_item_button);
        buyButton.setOnClickListener(new WatermarkBuyListener(this));

        // A hidden row stays in the list; only its visibility changes.
        if (LicenseManager.isPromoOneValid(this)) {
            item.setVisibility(View.GONE);
        }
        // The row is kept in a final local because item is reassigned for the next row and every
        // row must reach the details callback.
        final LinearLayout watermark = item;

        item = (LinearLayout) getLayoutInflater().inflate(R.layout.purchase_upgrade_item, null);
        itemList.addView(item);
        itemHeader = item.findViewById(R.id.purchase_item_view_header);
        itemHeader.setText(getString(R.string.Remove_folder_lock));
        item.setOnClickListener(new FolderLockItemClickListener(this));
        buyButton = item.findViewById(R.id.buy_item_button);
        buyButton.setOnClickListener(new FolderLockBuyListener(this));

        if (LicenseManager.isPromoTwoValid(this)) {
            item.setVisibility(View.GONE);
        }
        final LinearLayout folderLockItem = item;

        item = (LinearLayout) getLayoutInflater().inflate(R.layout.purchase_upgrade_item, null);
        itemList.addView(item);
        itemHeader = item.findViewById(R.id.purchase_item_view_header);
        itemHeader.setText(getString(R.string.Unlock_annotate));
        item.setOnClickListener(new AnnotateItemClickListener(this));
        buyButton = item.findViewById(R.id.buy_item_button);
        buyButton.setOnClickListener(new AnnotateBuyListener(this));

        if (LicenseManager.isPromoThreeValid(this)) {
            item.setVisibility(View.GONE);
        }
        final LinearLayout annotateItem = item;

        item = (LinearLayout) getLayoutInflater().inflate(R.layout.purchase_upgrade_item, null);
        itemList.addView(item);
        itemHeader = item.findViewById(R.id.purchase_item_view_header);
        itemHeader.setText(getString(R.string.unlock_all));
        // The unlock-all row stands out with 20-size bold header text.
        itemHeader.setTextSize(20);
        itemHeader.setTypeface(Typeface.DEFAULT_BOLD);
        // This footer is looked up on the activity, not on the row, so it is the dialog's own
        // footer text.
        TextView itemDescription = findViewById(R.id.purchase_view_footer);
        itemDescription.setText(getString(R.string.removes_adds_and_folder));
        item.setOnClickListener(new UnlockAllItemClickListener(this));
        buyButton = item.findViewById(R.id.buy_item_button);
        buyButton.setOnClickListener(new UnlockAllBuyListener(this));

        final LinearLayout allItem = item;

        // Product details are requested only after all four rows exist; the callback gets each row
        // separately, with unlock-all first.
        BillingManager.queryDetails(new UpgradeItemsVisibilityCallback(this, allItem, watermark, folderLockItem, annotateItem));

        WindowManager.LayoutParams params = getWindow().getAttributes();
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The dialog takes 95% of the display width, truncated; 720 pixels gives 684.
        params.width = (int) (metrics.widthPixels * 0.95);

        getWindow().setAttributes(params);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Billing is initialized again on each resume, so it is ready before any row can be
        // tapped.
        BillingManager.init(this);
    }

    public void purchase(ProductType productType) {
        // The UpgradeResultCallback finishes this activity whatever the purchase outcome is.
        BillingManager.purchase(PurchaseUpgradeActivity.this, productType, new UpgradeResultCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Billing gets the first look at activity results, and only results it does not claim
        // reach the superclass.
        if (!BillingManager.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
