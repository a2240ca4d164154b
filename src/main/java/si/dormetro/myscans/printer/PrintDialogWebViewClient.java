package si.dormetro.myscans.printer;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Hands the document to the print dialog page once it has loaded and forwards the page's messages
 * to the AndroidPrintDialog interface. A link to the QR scanner starts the scanner app, whose
 * result comes back to PrintDialogActivity.onActivityResult.
 */
final class PrintDialogWebViewClient extends WebViewClient
{
	static final String PRINT_DIALOG_URL = "https://www.google.com/cloudprint/dialog.html";
	static final String ZXING_URL = "http://zxing.appspot.com";
	static final int ZXING_SCAN_REQUEST = 65743;

	final PrintDialogActivity activity;

	PrintDialogWebViewClient(PrintDialogActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		if (url.startsWith(ZXING_URL))
		{
			Intent intentScan = new Intent("com.google.zxing.client.android.SCAN");
			intentScan.putExtra("SCAN_MODE", "QR_CODE_MODE");
			try
			{
				activity.startActivityForResult(intentScan, ZXING_SCAN_REQUEST);
				return true;
			}
			catch (ActivityNotFoundException error)
			{
				// no scanner installed: the page handles the link itself
			}
		}
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url)
	{
		if (PRINT_DIALOG_URL.equals(url))
		{
			// submit the document to print
			view.loadUrl("javascript:printDialog.setPrintDocument(printDialog.createPrintDocument("
					+ "window.AndroidPrintDialog.getType(),window.AndroidPrintDialog.getTitle(),"
					+ "window.AndroidPrintDialog.getContent(),window.AndroidPrintDialog.getEncoding()))");
			// listen for the page's messages (close)
			view.loadUrl("javascript:window.addEventListener('message',"
					+ "function(evt){window.AndroidPrintDialog.onPostMessage(evt.data)}, false)");
		}
	}
}
