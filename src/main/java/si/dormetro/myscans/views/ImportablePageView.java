package si.dormetro.myscans.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.view.View;

import si.dormetro.myscans.render.BitmapListener;
import si.dormetro.myscans.render.BitmapLoadTask;
import si.dormetro.myscans.render.PageRequest;
import si.dormetro.myscans.render.ScanPage;
import si.dormetro.myscanscommon.DrawableIds;
import si.dormetro.resources.Strings;

/**
 * Shows one page of the document, loaded at the size of its box, or the trailing import cell
 * that adds a page from the camera or the photo library.
 */
public class ImportablePageView extends BitmapPageView implements BitmapListener, View.OnClickListener, DialogInterface.OnClickListener {

    /**
     * The page shown and which bitmap of it is wanted: fullSize asks for the full-size bitmap
     * instead of one the size of the box, highQuality for a high-quality one (to draw on).
     */
    public static class PageData {
        ScanPage page;
        public boolean fullSize;
        public boolean highQuality;

        public ScanPage getPage() {
            return page;
        }

        public PageImage getImage() {
            return new PageImage(page);
        }

        public void clear() {
            fullSize = false;
            highQuality = false;
        }
    }

    /**
     * The page's image; a bitmap set here becomes the page's edited image.
     */
    public static class PageImage {
        final ScanPage page;

        PageImage(ScanPage page) {
            this.page = page;
        }

        public void setBitmap(Bitmap bitmap) {
            page.saveEdited(bitmap);
        }

        public float getWidth() {
            return page.getWidth();
        }
    }

    /** Where the page is drawn, for zoom and pan bounds. */
    public RectF contentRect;
    private PageData pageData;
    private BitmapLoadTask loadTask;
    private float boxWidth;
    private float boxHeight;
    private boolean importItem;
    private ImportItemListener importListener;
    private int pendingRotation;
    private Runnable rotationDone;

    public ImportablePageView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        super.initView();
        // set here, not in field initializers: the super constructor calls this first
        contentRect = new RectF();
        pageData = new PageData();
    }

    public PageData getPdfPageData() {
        return pageData;
    }

    public void setPdfPage(ScanPage page) {
        pageData.page = page;
        reloadBitmap();
    }

    public void setPageFlags(boolean fullSize, boolean highQuality) {
        pageData.fullSize = fullSize;
        pageData.highQuality = highQuality;
    }

    @Override
    public void applyViewRect(RectF newViewRect) {
        boxWidth = newViewRect.width();
        boxHeight = newViewRect.height();
        reloadBitmap();
    }

    @Override
    public void applyImageRect(RectF newImageRect) {
        contentRect.set(newImageRect);
    }

    /**
     * Loads the page's bitmap again, e.g. after it was rotated or filtered. Nothing is loaded
     * before the first layout.
     */
    public void reloadBitmap() {
        cancelLoad();
        if (pageData.page == null || boxWidth <= 0 || boxHeight <= 0) {
            return;
        }
        PageRequest request = new PageRequest();
        request.setPage(pageData.page);
        request.width = boxWidth;
        request.height = boxHeight;
        request.fullSize = pageData.fullSize;
        request.highQuality = pageData.highQuality;
        loadTask = request.load(this);
    }

    public void refreshPage() {
        reloadBitmap();
    }

    public void refreshLayout() {
        updateLayout();
    }

    public void cancelLoad() {
        if (loadTask != null) {
            loadTask.cancel(false);
            loadTask = null;
        }
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        loadTask = null;
        if (bitmap != null) {
            setBitmap(bitmap);
        }
        if (rotationDone != null) {
            Runnable done = rotationDone;
            rotationDone = null;
            if (bitmap != null) {
                animateToFit(pendingRotation, (float) Math.min(bitmap.getWidth(), bitmap.getHeight())
                        / Math.max(bitmap.getWidth(), bitmap.getHeight()), bitmap.getHeight(), done);
            } else {
                done.run();
            }
        }
    }

    /**
     * Turns the page by angle degrees; done runs once the turned page is shown.
     */
    public void selectPage(int angle, Runnable done) {
        if (pageData.page == null) {
            done.run();
            return;
        }
        pageData.page.rotateBy(angle);
        pendingRotation = angle;
        rotationDone = done;
        reloadBitmap();
        if (loadTask == null) {
            onBitmapReady(null);
        }
    }

    public float getBitmapWidth() {
        return imageRect.width();
    }

    public void setImportItem(boolean importItem) {
        this.importItem = importItem;
        if (importItem) {
            pageData.page = null;
            cancelLoad();
            setBitmap(null);
        }
        setEmptyBitmapThumb(importItem ? getResources().getDrawable(DrawableIds.add_icon) : null);
    }

    public boolean isImportItem() {
        return importItem;
    }

    public void setImportListener(ImportItemListener listener) {
        importListener = listener;
        setOnClickListener(listener != null ? this : null);
    }

    /**
     * A click on the import cell asks where the new page comes from.
     */
    @Override
    public void onClick(View v) {
        new AlertDialog.Builder(getContext())
                .setItems(new CharSequence[]{getResources().getString(Strings.Take_photo),
                        getResources().getString(Strings.Photo_Library)}, this)
                .show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (importListener == null) {
            return;
        }
        if (which == 0) {
            importListener.onTakePhotoClicked();
        } else {
            importListener.onPhotoLibraryClicked();
        }
    }
}
