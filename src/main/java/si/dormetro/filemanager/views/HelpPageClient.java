/*
 * WebView client for the help page that hides the given progress bar once loading ends, whether
 * the page finished or failed.
 */
package si.dormetro.filemanager.views;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

class HelpPageClient extends WebViewClient {
    final HelpFragment fragment;
    final ProgressBar progressBar;

    HelpPageClient(HelpFragment fragment, ProgressBar progressBar) {
        super();
        this.fragment = fragment;
        this.progressBar = progressBar;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        progressBar.setVisibility(View.GONE);
    }
}
