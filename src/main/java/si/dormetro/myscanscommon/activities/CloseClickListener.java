package si.dormetro.myscanscommon.activities;

import android.view.View;

/**
 * The help screen's close button: finishes the screen.
 */
class CloseClickListener implements View.OnClickListener
{
	final HelpPDFActivity activity;

	CloseClickListener(HelpPDFActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.finish();
	}
}
