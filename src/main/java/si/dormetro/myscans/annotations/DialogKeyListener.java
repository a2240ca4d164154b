/*
 * Key handler for a dialog raised by the selection: Back dismisses it and clears the selection's
 * deleting flag.
 */
package si.dormetro.myscans.annotations;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import si.dormetro.myscans.annotations.StampsAndSignaturesActivity.StampSelection;

class DialogKeyListener implements DialogInterface.OnKeyListener {

	final StampSelection selection;
	final AlertDialog dialog;

	DialogKeyListener(StampSelection selection, AlertDialog dialog) {
		this.selection = selection;
		this.dialog = dialog;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				this.dialog.dismiss();
				this.selection.deleting = false;
				break;
			default:
				break;
		}
		// Returns true for every key, so the dialog's own key handling never runs and keys other
		// than Back are swallowed.
		return true;
	}
}
