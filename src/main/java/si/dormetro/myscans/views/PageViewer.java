/*
 * Pages through the document one page view at a time and lets the user pan, zoom and annotate the
 * page in front. Every touch is intercepted here and routed by mode: in annotation mode to the
 * ViewTouchHandler and, while a stamp tool is selected, also to the current StampDrawingView;
 * otherwise to the handler first, with the rest of a gesture handed to the pager's swiping once
 * the handler declines it. setViewTouchHandler must run before touches or mode changes, because
 * those paths use touchHandler without a null check. close shrinks the current page onto the
 * thumbnail view stored by swapSourceView, using the screen location captured there.
 */
package si.dormetro.myscans.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import java.util.ArrayList;

import si.dormetro.myscans.annotations.AnnotationTool;
import si.dormetro.myscans.annotations.StampDrawingView;
import si.dormetro.myscans.annotations.StampManager;
import si.dormetro.myscans.render.DocumentManager;

public class PageViewer extends ViewPager {

    PageViewerCallbacks pageViewerListener;

    StampDrawingView annotationView;

    ImportablePageView sourceView;

    /**
     * When true, touches outside annotation mode skip the touch handler and go straight to the
     * pager's swiping.
     */
    boolean passThrough = false;

    private ViewTouchCallback touchListener;

    private ViewTouchHandler touchHandler;

    /**
     * Set while the zoom-out runs so that close does not restart it; it is cleared only through
     * clearAnimating.
     */
    boolean animating = false;

    ArrayList<StampDrawingView> annotationViews = new ArrayList<>();

    boolean annotationMode = false;

    /**
     * On-screen top-left corner of sourceView, filled by swapSourceView and used as the zoom-out
     * target.
     */
    int[] location = new int[2];

    /**
     * Set once the touch handler declines a gesture, so the remaining events of that gesture go to
     * the pager.
     */
    boolean touchRedirected = false;

    public PageViewer(Context context) {
        super(context);
        initListeners();
    }

    public void clearAnimating() {
        animating = false;
    }

    public PageViewer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initListeners();
    }

    private void initListeners() {
        setOnPageChangeListener(new PageChangeListener(this));
        touchListener = new PagerScaleCallback(this);
    }

    /**
     * annotationView must already be set. On leaving annotation mode the view is reset and
     * reloaded at the reduced size; updateTouchState then reapplies scrolling and tool settings
     * for the new mode.
     */
    public void setAnnotationMode(boolean annotation) {
        this.annotationMode = annotation;
        if(annotationMode) {
            enterAnnotationMode();
        } else {
            annotationView.reset();

            loadSmallPage();

            annotationView.reloadBitmap();

        }
        updateTouchState();
    }

    public void resetAnnotation() {

        annotationView.addStamp();

    }


    public void unloadAnnotation() {
        annotationView.saveToPage();
        loadSmallPage();
    }

    public boolean hasPendingChanges() {
        return annotationView.hasChanges();
    }

    /**
     * The page is reloaded at full size, with high quality matching annotationMode, only when the
     * loaded data differs; a page that already matches is left as it is.
     */
    final void enterAnnotationMode() {
        if(!annotationView.getPdfPageData().fullSize || annotationMode != annotationView.getPdfPageData().highQuality) {
            annotationView.setPageFlags(true,annotationMode);
            annotationView.cancelLoad();


            annotationView.refreshLayout();
        }

    }

    /**
     * Switches back to the reduced bitmap only if the page holds full-size or high-quality data;
     * otherwise nothing is reloaded.
     */
    final void loadSmallPage() {
        Log.e("small load","small load "+annotationView.getPdfPageData().fullSize+" "+annotationView.getPdfPageData().highQuality);
        if(annotationView != null && (annotationView.getPdfPageData().fullSize || annotationView.getPdfPageData().highQuality)) {
            annotationView.reset();
            annotationView.setPageFlags(false, false);

            annotationView.reloadBitmap();
        }
    }

    public void updateTouchState() {
        // Pan and zoom scrolling stays enabled only while no annotation tool is selected.
        if(StampManager.getInstance().getMode() == AnnotationTool.NONE) {
            touchHandler.setCanBeScrollable(true);
        } else {
            touchHandler.setCanBeScrollable(false);
        }
        annotationView.applyToolSettings();
    }


    public void zoomOutToThumb() {
        animating = true;
        // Translation that lines the page's centre up with the thumbnail's centre, e.g. a
        // thumbnail at (100,200) sized 200x300 in a 1000x1600 pager gives (100+100-500,
        // 200+150-800) = (-300, -450).
        float targetPosX = location[0]+sourceView.getWidth() / 2f - getWidth() / 2f;
        float targetPosY = location[1]+sourceView.getHeight() / 2f - getHeight() / 2f;
        annotationView.animate().cancel();
        annotationView.animate().scaleX(getScaleDownFactor()).scaleY(getScaleDownFactor()).translationX(targetPosX).translationY(targetPosY)
                .setListener(new PagerFlipAnimatorListener(this)).start();
    }

    /**
     * Shrinks the page back onto its thumbnail; the listener hides the viewer at the end.
     */
    public void close() {
        // With no page or no thumbnail to animate between, the listener is told at once that the
        // viewer closed.
        if (sourceView == null || annotationView == null) {
            if (pageViewerListener != null) {
                pageViewerListener.onViewerClosed();
            }
        } else if (!animating) {
            zoomOutToThumb();
        }
    }

    public void setPageViewerListener(PageViewerCallbacks pageViewerListener) {
        this.pageViewerListener = pageViewerListener;
    }

    public void setViewTouchHandler(ViewTouchHandler touchHandler) {
        this.touchHandler = touchHandler;
        touchHandler.setViewTouchHandlerListener(touchListener);
    }

    public ImportablePageView swapSourceView(ImportablePageView content) {
        ImportablePageView ret = sourceView;
        sourceView = content;

        // The delayed LocationRunnable runs 310 ms later, while the location read below is taken
        // straight away; content must not be null.
        postDelayed(new LocationRunnable(this), 310);

        sourceView.getLocationOnScreen(location);
        return ret;
    }

    public float getScaleDownFactor() {
        // Ratio of the thumbnail's bitmap width to the page's, e.g. 200 against 1000 scales the
        // page down to 0.2.
        return sourceView.getBitmapWidth()/annotationView.getBitmapWidth();
    }

    public void releaseAnnotationViews() {
        for(StampDrawingView view:annotationViews) {
            view.cancelLoad();
        }
    }
    public void resetAnnotationViews() {
        // Refreshes each page view and undoes any zoom or zoom-out transform, then clears the data
        // of the current page.
        for(ImportablePageView view:annotationViews) {
            view.refreshPage();
            view.setScaleX(1f);
            view.setScaleY(1f);
            view.setTranslationX(0f);
            view.setTranslationY(0f);
        }
        releasePageData();
    }

    public void updateTouchBounds() {
        touchHandler.setContent(annotationView, annotationView.contentRect);
    }

    public void refreshPdfPages() {
        for(ImportablePageView view:annotationViews) {
            // Each page view's tag holds its page index; a view whose index is past the current
            // page count keeps its old page.
            int index = (Integer)view.getTag();

            if(index < DocumentManager.getInstance().pages.size()) {
                view.setPdfPage(DocumentManager.getInstance().pages.get(index));
            }


        }
    }



    /**
     * Claims every touch for this pager, so child page views do not receive them; the framework
     * stops calling this once it returns true, so the reset below happens at the start of each
     * gesture.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        touchRedirected = false;
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {



        boolean success = true;
        // In annotation mode the handler pans and zooms, and the page view also gets the event
        // while a tool is selected; touchRedirected is never set on this path.
        if(annotationMode) {
            touchHandler.handleTouch(event);
            if(StampManager.getInstance().getMode() != AnnotationTool.NONE) {
                annotationView.handleTouch(event);
            }
        } else if (!passThrough && !touchRedirected) {
            // The handler returns false once it has declined the gesture; the event is rewritten
            // as ACTION_DOWN so the pager starts a fresh drag from this point rather than seeing a
            // move with no down.
            if(!touchHandler.handleTouch(event)) {
                touchRedirected = true;
                event.setAction(MotionEvent.ACTION_DOWN);

            }
        }

        // If the pager throws while handling the event, the event is still reported as handled.
        if(passThrough || touchRedirected) {
            try {
                success = super.onTouchEvent(event);
            } catch (Exception e) {
            }
        }


        return success;
    }



    public void releasePageData() {
        if(annotationView != null)
            annotationView.getPdfPageData().clear();
    }

    public void setupAdapter() {
        setAdapter(new PageViewerAdapter(this));
    }
}
