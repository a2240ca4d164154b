/*
 * On any dismissal of the rating dialog, resets the launch count kept by RatingPrompt, so counting
 * toward the next prompt in schedulePrompt starts over.
 */
package si.dormetro.myscanscommon;

import android.app.Activity;
import android.content.DialogInterface;

import si.dormetro.myscanscommon.tracking.RatingPrompt;

class DialogDismissListener implements DialogInterface.OnDismissListener {
    private final RatingDialog ratingDialog;
    private final Activity activity;

    DialogDismissListener(RatingDialog ratingDialog, Activity activity)
    {
        this.ratingDialog = ratingDialog;

        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        RatingPrompt.resetLaunchCount(activity);
    }
}
