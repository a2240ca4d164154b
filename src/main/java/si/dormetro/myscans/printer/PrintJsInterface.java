/*
 * Answers calls from the print dialog page's JavaScript with the launching intent's type, title
 * and content, and closes the activity when the page reports that it is done.
 */
package si.dormetro.myscans.printer;

import android.util.Base64;
import android.webkit.JavascriptInterface;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

final class PrintJsInterface
{
	final PrintDialogActivity activity;
	
	PrintJsInterface(PrintDialogActivity activity)
	{
		this.activity = activity;
	}

	@JavascriptInterface
	public String getType()
	{
		return activity.intent.getType();
	}

	@JavascriptInterface
	public String getTitle()
	{
		return activity.intent.getStringExtra("title");
	}

	/**
	 * The document the intent points at, base64 encoded; empty when it can't be read.
	 */
	@JavascriptInterface
	public String getContent()
	{
		try
		{
			InputStream is = activity.getContentResolver().openInputStream(activity.intent.getData());
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			// Copies the stream in 4096-byte chunks until read returns -1, so the whole document
			// is held in memory before it is encoded.
			while ((n = is.read(buffer)) >= 0)
			{
				baos.write(buffer, 0, n);
			}
			is.close();
			// Base64.DEFAULT wraps the output with line breaks; getEncoding tells the page to
			// decode it as base64.
			return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return "";
	}

	@JavascriptInterface
	public String getEncoding()
	{
		return "base64";
	}

	/**
	 * The dialog page posts "cp-dialog-on-close" when the user closes it.
	 */
	@JavascriptInterface
	public void onPostMessage(String message)
	{
		if (message != null && message.startsWith("cp-dialog-on-close"))
		{
			activity.finish();
		}
	}
}
