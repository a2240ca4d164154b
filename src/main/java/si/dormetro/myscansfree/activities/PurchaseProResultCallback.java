/*
 * Handles the end of a purchase started from PurchaseProVersionActivity. A success is logged and
 * closes the activity with RESULT_OK. A failure is logged with its message and shows an error
 * toast, leaving the screen open for another try.
 */
package si.dormetro.myscansfree.activities;

import android.widget.Toast;

import si.dormetro.myscansfree.PurchaseCallback;
import si.dormetro.myscansfree.R;
import si.dormetro.myscanscommon.tracking.AnalyticsTracker;

class PurchaseProResultCallback implements PurchaseCallback {

    final PurchaseProVersionActivity activity;

    PurchaseProResultCallback(PurchaseProVersionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPurchaseFinished(boolean purchased, String message) {
        if (purchased) {
            AnalyticsTracker.trackEvent(activity, "purchaseScreen", "purchaseSuccessful");

            activity.finishWithPurchase();
        } else {
            AnalyticsTracker.trackEvent(activity, "purchaseScreen", "purchaseFailed", message);

            Toast.makeText(activity, R.string.Error, Toast.LENGTH_LONG).show();
        }
    }
}
