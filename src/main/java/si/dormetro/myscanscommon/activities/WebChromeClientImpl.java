package si.dormetro.myscanscommon.activities;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Hides the help screen's spinner once the page has fully loaded.
 */
class WebChromeClientImpl extends WebChromeClient
{
	final HelpPDFActivity activity;

	WebChromeClientImpl(HelpPDFActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress)
	{
		if (newProgress >= 100)
		{
			activity.progressBar.setVisibility(View.GONE);
		}
	}
}
