/*
 * Robolectric tests for PrintDialogActivity, which hosts a web print dialog in a WebView. When the
 * dialog page finishes loading, the client injects script that forwards page messages to the
 * AndroidPrintDialog JavaScript interface. That interface hands the page the file's type, title
 * and base64 content, and it finishes the activity on the dialog's close message. A scanner link
 * is diverted to an external scan activity, and its result URL is loaded back into the WebView.
 */
package si.dormetro.myscans.printer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.webkit.WebView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import si.dormetro.resources.Ids;

@RunWith(RobolectricTestRunner.class)
public class PrintDialogActivityTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();

	/** The dialog page gets the document through AndroidPrintDialog and closes the activity with its close message. */
	@Test
	public void pageReceivesDocumentAndClosesActivity() throws Exception {
		File pdf = tmp.newFile("Doc.pdf");
		Files.write(pdf.toPath(), "%PDF-1.4 test".getBytes());
		Intent intent = new Intent().setDataAndType(Uri.fromFile(pdf), "application/pdf").putExtra("title", "Doc");
		PrintDialogActivity activity = Robolectric.buildActivity(PrintDialogActivity.class, intent).setup().get();
		WebView webView = activity.findViewById(Ids.webview);
		ShadowWebView shadow = shadowOf(webView);
		assertEquals(PrintDialogWebViewClient.PRINT_DIALOG_URL, shadow.getLastLoadedUrl());

		shadow.getWebViewClient().onPageFinished(webView, PrintDialogWebViewClient.PRINT_DIALOG_URL);
		// The script is injected by loading it as a URL, so the last loaded URL carries the
		// forwarding call.
		assertTrue(shadow.getLastLoadedUrl().contains("window.AndroidPrintDialog.onPostMessage(evt.data)"));
		PrintJsInterface js = (PrintJsInterface) shadow.getJavascriptInterface("AndroidPrintDialog");
		assertEquals("application/pdf", js.getType());
		assertEquals("Doc", js.getTitle());
		assertEquals("base64", js.getEncoding());
		// The content is the file's raw bytes in base64, so decoding it gives back exactly what
		// was written.
		assertEquals("%PDF-1.4 test", new String(Base64.decode(js.getContent(), Base64.DEFAULT)));

		// Any message other than the close one leaves the activity running.
		js.onPostMessage("other");
		assertFalse(activity.isFinishing());
		js.onPostMessage("cp-dialog-on-close");
		assertTrue(activity.isFinishing());
	}

	/** A QR scanner link goes to the scanner app; its result is loaded back into the page. */
	@Test
	public void scannerLinkStartsScannerAndLoadsItsResult() {
		PrintDialogActivity activity = Robolectric.buildActivity(PrintDialogActivity.class, new Intent()).setup().get();
		WebView webView = activity.findViewById(Ids.webview);
		shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "http://zxing.appspot.com/scan");
		Intent scan = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals("com.google.zxing.client.android.SCAN", scan.getAction());
		// The scanned text in SCAN_RESULT becomes the WebView's next loaded URL.
		activity.onActivityResult(65743, android.app.Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "https://example.com/printer"));
		assertEquals("https://example.com/printer", shadowOf(webView).getLastLoadedUrl());
	}
}
