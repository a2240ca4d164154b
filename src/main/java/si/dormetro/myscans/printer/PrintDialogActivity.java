/*
 * Shows a web print dialog page in a WebView with JavaScript turned on. It exposes
 * PrintJsInterface to the page as AndroidPrintDialog, so the page can fetch the document from the
 * launching intent and close the activity.
 */
package si.dormetro.myscans.printer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import si.dormetro.resources.Ids;
import si.dormetro.resources.Layouts;

public class PrintDialogActivity extends Activity
{	
	private WebView webView;
	/**
	 * Package-visible so PrintJsInterface can read the type, data and title of the document to
	 * print.
	 */
	Intent intent;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(Layouts.print_dialog);
		
		webView = (WebView)findViewById(Ids.webview);
		intent = getIntent();
		
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new PrintDialogWebViewClient(this));
		webView.addJavascriptInterface(new PrintJsInterface(this), "AndroidPrintDialog");
		webView.loadUrl("https://www.google.com/cloudprint/dialog.html");
	}

	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (requestCode == 65743 && resultCode == RESULT_OK)
			webView.loadUrl(data.getStringExtra("SCAN_RESULT"));
	}
}
