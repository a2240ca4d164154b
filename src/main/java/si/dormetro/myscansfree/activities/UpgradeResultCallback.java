/*
 * Finishes the PurchaseUpgradeActivity it holds when any purchase attempt ends; the success flag
 * and message are not checked.
 */
package si.dormetro.myscansfree.activities;

import si.dormetro.myscansfree.PurchaseCallback;

class UpgradeResultCallback implements PurchaseCallback {

    final PurchaseUpgradeActivity activity;

    UpgradeResultCallback(PurchaseUpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPurchaseFinished(boolean purchased, String message) {
        activity.finish();
    }
}
