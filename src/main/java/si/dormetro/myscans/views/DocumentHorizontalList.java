/*
 * Horizontal list of document pages backed by a DocumentAdapter, with deferred focus and an
 * optional trailing import item. A focus request made before the first layout is kept in
 * pendingFocus and applied instantly when onLayout runs for the first time. Later requests only go
 * to the base class. Import mode adds or removes an extra item placed just after the last page in
 * the DocumentManager's page list.
 */
package si.dormetro.myscans.views;

import android.content.Context;
import android.util.AttributeSet;

import si.dormetro.myscans.HorizontalListView;
import si.dormetro.myscans.render.DocumentManager;
import si.dormetro.myscans.util.CropArea;

public class DocumentHorizontalList extends HorizontalListView {

    public DocumentHorizontalList(Context context) {
        super(context);
    }

    public DocumentHorizontalList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DocumentHorizontalList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        if (!isInEditMode()) {
        }
        // The focused item follows the scroller here; PageOrderer switches this off for its own
        // list.
        setGetItemFocusFromScroller(true);

        setAdapter(new DocumentAdapter(this));
    }

    private boolean laidOut = false;

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs only once; later layouts do not reapply focus.
        if (!laidOut) {
            laidOut = true;
            if (pendingFocus >= 0) {
                setPositionToItemInstantly(pendingFocus);
                pendingFocus = -1;
            }
        }
    }

    /**
     * -1 means no focus is waiting for the first layout.
     */
    private int pendingFocus = -1;

    @Override
    public void setFocusedItem(int item) {
        // Before the first layout the request is also stored, so that the scroll position can be
        // set instantly once sizes are known. After that, any stale pending value is dropped.
        super.setFocusedItem(item);
        if (!laidOut) {
            pendingFocus = item;
        } else {
            pendingFocus = -1;
        }
    }

    public void relayoutItem(int index) {
        // Assumes every item view is an ImportablePageView; any other view type throws
        // ClassCastException here.
        ImportablePageView pageView = (ImportablePageView) getItemView(index);
        pageView.refreshPage();
    }

    /**
     * Loads every item's page again, e.g. after a filter changed one.
     */
    public void refresh() {
        // Reloads items from index 0 up to getItemsCount() − 1, one at a time.
        for (int i = 0; i < getItemsCount(); i++) {
            relayoutItem(i);
        }
    }

    CropArea fitType = CropArea.FIT_IN;

    public void setBitmapFitType(CropArea type) {
        fitType = type;
    }

    boolean pdfImportEnabled = false;
    ImportItemListener importListener;

    public void setPdfImport(boolean enabled, ImportItemListener listener) {
        pdfImportEnabled = enabled;
        importListener = listener;
        // Before the first layout, only the flag and listener are stored here.
        if (laidOut) {
            if (pdfImportEnabled) {
                // The import item's index equals the page count, so it follows the last page.
                // Example: with 3 pages it goes to index 3, and removal uses the same index.
                ImportablePageView v = (ImportablePageView) addItem(DocumentManager.getInstance().pages.size(), true, true);
                v.setImportListener(importListener);
            } else {
                removeItem(DocumentManager.getInstance().pages.size(), true);
            }
        }
    }
}
