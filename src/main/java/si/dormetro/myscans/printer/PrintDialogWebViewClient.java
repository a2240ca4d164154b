package si.dormetro.myscans.printer;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the pages of the print dialog in the dialog's own WebView.
 */
final class PrintDialogWebViewClient extends WebViewClient
{
	final PrintDialogActivity activity;

	PrintDialogWebViewClient(PrintDialogActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		view.loadUrl(url);
		return true;
	}
}
