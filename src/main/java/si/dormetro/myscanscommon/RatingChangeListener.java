/*
 * Handles changes on the rating dialog's star bar: it stores the chosen star count in an array
 * shared with its creator and changes which dialog buttons are shown.
 */
package si.dormetro.myscanscommon;

import android.app.AlertDialog;
import android.view.View;
import android.widget.RatingBar;

class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {

    private final RatingDialog ratingDialog;
    private final int[] selectedRating;
    private final AlertDialog dialog;

    RatingChangeListener(RatingDialog ratingDialog, int[] selectedRating, AlertDialog dialog)
    {
        this.ratingDialog = ratingDialog;

        this.selectedRating = selectedRating;
        this.dialog = dialog;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating,
            boolean fromUser) {
        // selectedRating is a one-element array shared with the creator. The cast truncates, so 3.5
        // becomes 3.
        selectedRating[0]=(int)rating;
        // After the first change only the positive button stays visible, so the one choice left is
        // to confirm the rating.
        this.dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setVisibility(View.GONE);
        this.dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setVisibility(View.GONE);
        this.dialog.getButton(AlertDialog.BUTTON_POSITIVE).setVisibility(View.VISIBLE);
    }
}
