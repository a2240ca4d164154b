/*
 * A pager page that shows a web help page instead of a file grid. createContainer inflates the
 * help layout. onSpecialFolder then builds a help URL with device, app, locale and screen values,
 * enables JavaScript and loads the URL. A progress bar stays up until HelpPageClient hides it.
 * loadHelpUrl can load another address into the same web view. The grid overrides return 0, null
 * or nothing, apart from getGridPageIndex.
 */
package si.dormetro.filemanager.views;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import java.util.List;

import si.dormetro.filemanager.LayoutIds;
import si.dormetro.filemanager.ViewIds;
import si.dormetro.filemanager.folders.BaseItem;
import si.dormetro.filemanager.folders.Cell;
import si.dormetro.filemanager.folders.PageType;
import si.dormetro.filemanager.utils.LocaleUtils;
import si.dormetro.myscanscommon.tracking.AppUtils;

public class HelpFragment extends PagedFileFragment {
    private final static String TAG = HelpFragment.class.getSimpleName();

    public static HelpFragment newInstance(int pageNumber, int groupId, String url) {
        HelpFragment fragment = new HelpFragment();
        return fragment;
    }

    public void loadHelpUrl(String url)
    {
        // Does nothing if the container holds no help_web_view.
        WebView webView = (WebView)container.findViewById(ViewIds.help_web_view);
        if (webView != null)
        {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onSpecialFolder() {
        // The language code is appended into the query string; the other fields take the device
        // and app values that AppUtils.sendAppInfo sends, and the screen size in pixels.
        Context ctx = container.getContext();
        DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();
        // Each %s value goes through Uri.encode, so spaces and reserved characters stay inside
        // their query field. The two %d fields take the metric ints directly.
        String currURL = String.format("http://help.example/index.php?m=%s&v=%s&u=%s&l=" +
                LocaleUtils.getLanguageCode() + "&r=%s&ai=%s&av=%s&wW=%d&wH=%d&re=1&x",
                Uri.encode(AppUtils.getDeviceModel()), Uri.encode(AppUtils.getOsVersion()),
                Uri.encode(AppUtils.getDeviceId(ctx)), Uri.encode(AppUtils.getLocale()),
                Uri.encode(AppUtils.getPackageName(ctx)), Uri.encode(AppUtils.getAppVersion(ctx)),
                metrics.widthPixels, metrics.heightPixels);
        // The container must hold help_web_view and help_progress, because both are used here
        // without a null check.
        WebView webView = (WebView)container.findViewById(ViewIds.help_web_view);
        if (webView.getSettings() != null)
            webView.getSettings().setJavaScriptEnabled(true);
        // A transparent background lets the fragment's layout show behind the page. The web view
        // draws into a software layer.
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // The bar is shown before loading begins and is hidden by HelpPageClient when the page
        // finishes or fails.
        ProgressBar progressBar = (ProgressBar)container.findViewById(ViewIds.help_progress);
        progressBar.setVisibility(View.VISIBLE);
        webView.setWebViewClient(new HelpPageClient(this, progressBar));
        webView.loadUrl(currURL);
    }

    /**
     * This page has no grid. getCellWidth, getCellHeight, getItemsPerPage, getGridOffset,
     * getColumns and getRows return 0, and the grid object getters return null.
     */
    @Override
    public int getCellWidth() {
        return 0;
    }

    @Override
    public int getCellHeight() {
        return 0;
    }

    @Override
    public int getItemsPerPage() {
        return 0;
    }

    @Override
    public int getGridOffset() {
        return 0;
    }

    /**
     * Returns the inherited pageNumber, unlike the other grid getters.
     */
    @Override
    public int getGridPageIndex() {
        return pageNumber;
    }


    @Override
    public void onResultText(String result)
    {
    }


    @Override
    public ViewGroup createContainer(LayoutInflater inflater, ViewGroup container) {
        // Inflated with attachToRoot false, so the returned view is what the caller receives. The
        // assignment only rebinds the parameter.
        container = (ViewGroup) inflater.inflate(LayoutIds.fragment_screen_slide_help, container, false);
        return container;
    }

    @Override
    public PageType getViewMode() {
        return PageType.HELP;
    }

    @Override
    public FrameLayout getGridLayout() {
        return null;
    }

    @Override
    public int getColumns() {
        return 0;
    }

    @Override
    public int getRows() {
        return 0;
    }

    @Override
    public List<BaseItem> getElements() {
        return null;
    }

    @Override
    public FMElementView createElementView(LayoutInflater layoutInflater) {
        return null;
    }

    @Override
    public FMElementView createElementViewAt(LayoutInflater inflater, ViewGroup rootView, int cellWidth, int cellHeight, int x, int y, int row, int col) {
        return null;
    }

    @Override
    public void updateScrollState() {

    }

    @Override
    public Cell getGridPosition(int x) {
        return null;
    }

    @Override
    public ViewGroup createPageContainer(FrameLayout layout) {
        return null;
    }

    /**
     * The layout and placement hooks are empty because nothing is placed on a grid here.
     */
    @Override
    public void onLayoutChanged(FrameLayout layout) {

    }

    @Override
    public void prepareLayout(FrameLayout rootLayout) {
    }

    @Override
    public void prepareGrid(FrameLayout rootLayout) {

    }

    @Override
    public void onElementPlaced(FMElementView view) {

    }
}
