/*
 * Builds HelpPDFActivity and checks the web view's first URL. It then calls the web view client's
 * error and page-finished callbacks by hand to see the error state, and clicks close.
 */
package si.dormetro.myscanscommon.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import si.dormetro.myscanscommon.ResIdCommon;

@RunWith(RobolectricTestRunner.class)
public class HelpPDFActivityTest {

    @Test
    public void loadsHelpPageShowsErrorAndCloses() {
        HelpPDFActivity activity = Robolectric.buildActivity(HelpPDFActivity.class).setup().get();
        WebView webView = activity.findViewById(ResIdCommon.help_web_view);
        String url = shadowOf(webView).getLastLoadedUrl();
        // The loaded URL must start with the embedded viewer prefix followed by the document's
        // address.
        assertTrue(url, url.startsWith("https://docs.google.com/gview?embedded=true&url="));

        // -2 is WebViewClient.ERROR_HOST_LOOKUP, a failed host lookup.
        shadowOf(webView).getWebViewClient().onReceivedError(webView, -2, "offline", url);
        // Finishing after an error must still hide the progress bar, and the error text must stay.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        assertEquals(View.VISIBLE, activity.loadingText.getVisibility());
        assertEquals("Error loading this file.", activity.loadingText.getText().toString());

        activity.findViewById(ResIdCommon.close_help).performClick();
        assertTrue(activity.isFinishing());
    }
}
