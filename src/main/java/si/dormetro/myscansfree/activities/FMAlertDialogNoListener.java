/*
 * Forwards a click on the dialog's no button to FMAlertDialogFree.buttonClicked, which cancels by
 * matching the view id.
 */
package si.dormetro.myscansfree.activities;

import android.view.View;

class FMAlertDialogNoListener implements View.OnClickListener {

    final FMAlertDialogFree dialog;

    FMAlertDialogNoListener(FMAlertDialogFree dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.buttonClicked(v);
    }
}
