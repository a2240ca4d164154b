/*
 * Reports user actions in the document editor of MyScansMain through AnalyticsTracker. Each
 * overridden action records a "documentEditor" or "annotate" event and, in most methods, then
 * calls the inherited behaviour. The event is sent before the super call, so an action that later
 * fails is still counted. onStart reports the editor screen once the base start-up has run.
 */
package si.dormetro.myscanscommon;

import si.dormetro.myscans.MyScansMain;
import si.dormetro.myscans.annotations.StampManager;
import si.dormetro.myscans.ui.FilterMode;
import si.dormetro.myscans.render.DocumentManager;
import si.dormetro.myscans.render.ScanPage;
import si.dormetro.myscanscommon.tracking.AnalyticsTracker;

public class AnalyticsMainActivity extends MyScansMain {
    
    @Override
    protected void refreshPageList() {
        // Only the page event is recorded here; no other work follows the call.
        AnalyticsTracker.trackEvent(this, "documentEditor", "newPageCreated");
    }

    @Override
    public void printDocument() {
        AnalyticsTracker.trackEvent(this, "documentEditor", "sharePrint");
        super.printDocument();
    }

    @Override
    public void shareDocumentAsPdf() {
        AnalyticsTracker.trackEvent(this, "documentEditor", "shareEmailPDF");
        super.shareDocumentAsPdf();
    }

    @Override
    public void saveDocumentToGallery() {
        // The label is the page count as text, read before the save runs; a three-page document
        // sends "3".
        AnalyticsTracker.trackEvent(this, "documentEditor", "shareGallery", "" + DocumentManager.getInstance().pages.size());
        super.saveDocumentToGallery();
    }

    @Override
    protected void saveDocument(ScanPage page, FilterMode filterMode) {
        // A null filter mode, like modes without a case here, saves without an event.
        if (filterMode != null)
        {
            switch (filterMode) {
                case ORIGINAL:
                    AnalyticsTracker.trackEvent(this, "documentEditor", "originalFilter");
                    break;
                case AUTOTONE:
                    AnalyticsTracker.trackEvent(this, "documentEditor", "autoToneFilter");
                    break;
                case BW:
                    AnalyticsTracker.trackEvent(this, "documentEditor", "BWFilter");
                    break;
                case GRAYSCALE:
                    AnalyticsTracker.trackEvent(this, "documentEditor", "grayscaleFilter");
                    break;
                case LIGHTEN:
                    AnalyticsTracker.trackEvent(this, "documentEditor", "lightenFilter");
                    break;
            }
        }
        super.saveDocument(page, filterMode);
    }

    @Override
    public void rotateCurrentPage() {
        AnalyticsTracker.trackEvent(this, "documentEditor", "rotatePage");
        super.rotateCurrentPage();
    }

    @Override
    public void deleteCurrentPage() {
        AnalyticsTracker.trackEvent(this, "documentEditor", "deletePage");
        super.deleteCurrentPage();
    }

    @Override
    public void cropCurrentPage() {
        AnalyticsTracker.trackEvent(this, "documentEditor", "recropPage");
        super.cropCurrentPage();
    }

    @Override
    public void resetView() {
        // Both the tool event and the inherited reset happen only while a stamp mode is set; with
        // no mode, resetView does nothing at all.
        if (StampManager.getInstance().getMode() != null)
        {
            switch (StampManager.getInstance().getMode()) {
                case BLUR:
                    AnalyticsTracker.trackEvent(this, "annotate", "blurToolSelected");
                    break;
                case PEN:
                    AnalyticsTracker.trackEvent(this, "annotate", "penToolSelected");
                    break;
                case ERASER:
                    AnalyticsTracker.trackEvent(this, "annotate", "eraserToolSelected");
                    break;
                case STAMP:
                    AnalyticsTracker.trackEvent(this, "annotate", "stampToolSelected");
                    break;
            }
            super.resetView();
        }
    }

    @Override
    public void onAnnotationsSaved() {
        AnalyticsTracker.trackEvent(this, "annotate", "annotationsSaved");
        super.onAnnotationsSaved();
    }

    @Override
    public void exitAnnotationMode() {
        AnalyticsTracker.trackEvent(this, "annotate", "annotationsDiscarded");
        super.exitAnnotationMode();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The screen is reported after super.onStart, so it follows the base class start-up.
        AnalyticsTracker.trackScreen(this, "documentEditor");
    }

}
