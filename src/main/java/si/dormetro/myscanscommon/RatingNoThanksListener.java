/*
 * Handles the rating prompt's negative button: it records through
 * RatingPrompt.markRatingDialogShown that the prompt was shown, then dismisses the dialog.
 */
package si.dormetro.myscanscommon;

import android.app.Activity;
import android.content.DialogInterface;

import si.dormetro.myscanscommon.tracking.RatingPrompt;

class RatingNoThanksListener implements DialogInterface.OnClickListener
	{
		final RatingDialog owner;
		final Activity activity;
		
		RatingNoThanksListener(final RatingDialog owner, final Activity activity)
		{
			this.owner = owner;
			this.activity = activity;
		}
		
		@Override
		public void onClick(DialogInterface dialog, int which)
		{
			RatingPrompt.markRatingDialogShown(activity);
			dialog.dismiss();
		}
	}
