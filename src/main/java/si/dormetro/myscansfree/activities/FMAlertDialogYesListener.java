/*
 * Forwards a click on the dialog's yes button to FMAlertDialogFree.buttonClicked, which starts the
 * purchase of the intent's product.
 */
package si.dormetro.myscansfree.activities;

import android.view.View;

class FMAlertDialogYesListener implements View.OnClickListener {

    final FMAlertDialogFree dialog;

    FMAlertDialogYesListener(FMAlertDialogFree dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.buttonClicked(v);
    }
}
