/*
 * Shows the help page full-screen in a WebView, loading the remote help address through an
 * embedded online document viewer. A close button, a progress spinner and a loading text are taken
 * from the layout and passed to listener and client classes that receive this activity.
 */
package si.dormetro.myscanscommon.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import si.dormetro.myscanscommon.ResIdCommon;
import si.dormetro.myscanscommon.ResLayoutCommon;

/**
 * Activity used for displaying the "Help" page
 */
public class HelpPDFActivity extends Activity {

    private WebView webView;

    ProgressBar progressBar;
    TextView loadingText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws an exception.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResLayoutCommon.help_layout);
        findViewById(ResIdCommon.close_help).setOnClickListener(new CloseClickListener(this));
        webView = findViewById(ResIdCommon.help_web_view);
        progressBar = findViewById(ResIdCommon.help_spinner);
        loadingText = findViewById(ResIdCommon.help_web_view_text);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.setWebChromeClient(new WebChromeClientImpl(this));
        webView.setWebViewClient(new WebViewClientImpl(this));
        webView.loadUrl("https://docs.google.com/gview?embedded=true&url=http://help.example/MyScans/index.php?android=true");
    }
}
