/*
 * Dismisses the rating prompt from its neutral button; unlike the other two buttons, it does not
 * call RatingPrompt.markRatingDialogShown.
 */
package si.dormetro.myscanscommon;

import android.content.DialogInterface;

class RatingLaterListener implements DialogInterface.OnClickListener
{
	final RatingDialog owner;
	
	RatingLaterListener(final RatingDialog owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
