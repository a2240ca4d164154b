package si.dormetro.myscanscommon.activities;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import si.dormetro.myscanscommon.AppStringIds;

/**
 * A finished help page hides the loading text; a failed one hides the spinner and shows the
 * error message in its place.
 */
class WebViewClientImpl extends WebViewClient
{
	final HelpPDFActivity activity;
	private boolean failed;

	WebViewClientImpl(HelpPDFActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url)
	{
		if (!failed)
			activity.loadingText.setVisibility(View.GONE);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
	{
		failed = true;
		activity.progressBar.setVisibility(View.GONE);
		activity.loadingText.setText(AppStringIds.error_loading_this_file);
		activity.loadingText.setVisibility(View.VISIBLE);
	}
}
