/*
 * Handles the rating prompt's positive button by reading the rating shared through a one-element
 * array and acting on it.
 */
package si.dormetro.myscanscommon;

import android.app.Activity;
import android.content.DialogInterface;

import si.dormetro.myscanscommon.tracking.RatingPrompt;

class RatingSendListener implements DialogInterface.OnClickListener
{
	final RatingDialog owner;
	final int[] selectedRating;
	final Activity activity;
	
	RatingSendListener(final RatingDialog owner, final int[] selectedRating, final Activity activity)
	{
		this.owner = owner;
		this.selectedRating = selectedRating;
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{	
		// A rating below 4 opens the feedback prompt: 3 opens it, while 4 or 5 calls onFinished
		// when a listener is set.
		if (selectedRating[0] < 4)
		{
			owner.showFeedbackDialog();
		}
		else if (owner.listener!=null)
		{
			owner.listener.onFinished();
		}
		// Runs after either branch, so every send is recorded.
		RatingPrompt.markRatingDialogShown(activity);
	}
}
