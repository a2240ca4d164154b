/*
 * Button handler of the rating dialog that opens a mail composer with the support recipient and a
 * fixed subject already filled in. If no app can take the intent, nothing is shown.
 */
package si.dormetro.myscanscommon;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;

class SupportEmailClickListener implements DialogInterface.OnClickListener {
    private final RatingDialog ratingDialog;
    private final Activity activity;

    SupportEmailClickListener(RatingDialog ratingDialog, Activity activity)
    {
        this.ratingDialog = ratingDialog;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent (Intent.ACTION_SEND);
        if (intent!= null) {
            // The message/rfc822 type asks for apps that handle email messages rather than any app
            // that can share text.
            intent.setType("message/rfc822");
            intent.putExtra(Intent.EXTRA_EMAIL           , new String[] {"support@scanapp.example"});

            intent.putExtra(Intent.EXTRA_SUBJECT, "My Scans Android");
            try {
                // The intent is started directly, with no chooser, so the system resolves which
                // mail app opens.
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // no mail app installed: the dialog just closes
            }
        }
    }
}
