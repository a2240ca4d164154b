/*
 * Shows a purchase prompt dialog whose header text and offered product both come from the
 * launching intent. The yes and no buttons share one routing method, buttonClicked, which tells
 * them apart by view id. "No" cancels, and "yes" hands the product to BillingManager. Any purchase
 * outcome closes the dialog through FMAlertDialogResultCallback.
 */
package si.dormetro.myscansfree.activities;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import si.dormetro.filemanager.acitivities.FMAlertDialog;
import si.dormetro.filemanager.utils.RoundedBitmapDrawable;
import si.dormetro.myscansfree.BillingManager;
import si.dormetro.myscansfree.ProductType;
import si.dormetro.myscansfree.R;

public class FMAlertDialogFree extends FMAlertDialog {

    ProductType purchaseItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TextView textView = findViewById(R.id.fm_alert_dialog_text);
        textView.setText(getIntent().getStringExtra("headerText"));

        // The "purchaseType" extra indexes ProductType.values() directly, so the caller must pass
        // a valid ProductType ordinal.
        purchaseItem = ProductType.values()[getIntent().getIntExtra("purchaseType", -1)];

        RelativeLayout layout = findViewById(R.id.new_alert_view_inner);
        RoundedBitmapDrawable drawable =
                new RoundedBitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.new_alert_view_pattern), 26.0F);

        layout.setBackgroundDrawable(drawable);

        findViewById(R.id.fm_dialog_yes).setOnClickListener(new FMAlertDialogYesListener(this));
        findViewById(R.id.fm_dialog_no).setOnClickListener(new FMAlertDialogNoListener(this));

        WindowManager.LayoutParams params = getWindow().getAttributes();
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The dialog width is 95% of the display width, truncated; a display 1080 pixels wide
        // gives 1026 pixels.
        params.width = (int) (metrics.widthPixels * 0.95);

        getWindow().setAttributes(params);
    }

    public void buttonClicked(View v) {
        if (v.getId() == R.id.fm_dialog_no) {
            cancel();
        } else if (v.getId() == R.id.fm_dialog_yes) {
            purchase(purchaseItem);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Billing is initialized again on every resume, so it is ready whenever the yes button can
        // be tapped.
        BillingManager.init(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When handleActivityResult returns true, the billing flow has consumed the result, so the
        // superclass only sees results billing did not claim.
        if (!BillingManager.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void cancel() {
        // Reports RESULT_CANCELED to the caller without starting any purchase.
        setResult(RESULT_CANCELED);
        finish();
    }

    public void purchase(ProductType productType) {
        BillingManager.purchase(this, productType, new FMAlertDialogResultCallback(this));
    }
}
