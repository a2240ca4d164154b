/*
 * Button handler that only dismisses the dialog it belongs to; the rating dialog reference it
 * holds is never read.
 */
package si.dormetro.myscanscommon;

import android.content.DialogInterface;

class DialogDismissClickListener implements DialogInterface.OnClickListener {
    private final RatingDialog ratingDialog;


    DialogDismissClickListener(RatingDialog ratingDialog)
    {
        this.ratingDialog = ratingDialog;

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
