package si.dormetro.filemanager.acitivities;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import si.dormetro.filemanager.LayoutIds;

/**
 * Dialog-themed activity showing the upgrade view (header, list of products, footer); subclasses
 * add the product rows.
 */
public class PurchaseDialogActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(LayoutIds.purchase_upgrade);
    }
}
