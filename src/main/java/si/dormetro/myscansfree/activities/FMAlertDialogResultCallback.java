/*
 * Closes the FMAlertDialogFree it holds when a purchase attempt ends, whether or not it succeeded;
 * the message is ignored.
 */
package si.dormetro.myscansfree.activities;

import si.dormetro.myscansfree.PurchaseCallback;

class FMAlertDialogResultCallback implements PurchaseCallback {

    final FMAlertDialogFree dialog;

    FMAlertDialogResultCallback(FMAlertDialogFree dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onPurchaseFinished(boolean purchased, String message) {
        dialog.finish();
    }
}
