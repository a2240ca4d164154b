package si.dormetro.myscanscommon.activities;

import android.view.ViewTreeObserver;

/**
 * Runs on every layout pass, so the icon follows the bottom layout whenever it moves.
 */
class GlobalLayoutAdjuster implements ViewTreeObserver.OnGlobalLayoutListener
{
	final NewsletterActivity activity;

	GlobalLayoutAdjuster(NewsletterActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onGlobalLayout()
	{
		// centre the mail icon on the top edge of the bottom layout
		activity.mailImage.setY(activity.bottomLayout.getY() - activity.mailImage.getHeight() / 2.0f);
	}
}
