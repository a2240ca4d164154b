/*
 * Displays one file item as a row with its title and relative modified date, both wired to a
 * FileViewClickListener by bind. Layout changes outside edit mode trigger loadPreview. It starts a
 * ThumbnailLoadRunnable thread when the item's folder exists under the app directory and the item
 * is unselected; otherwise it asks the hosting FileManagerActivity through onItemAction with a
 * ThumbnailLoadListener. loadImage decodes into a bitmap from BitmapPool. It shows the bitmap at
 * once on the main thread or posts a BitmapFadeInRunnable through the Handler. The bitmap goes
 * back to the pool on detach.
 */
package si.dormetro.filemanager.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;

import si.dormetro.filemanager.FileManagerActivity;
import si.dormetro.filemanager.ViewIds;
import si.dormetro.filemanager.utils.DateFormatter;
import si.dormetro.filemanager.utils.FileUtils;
import si.dormetro.filemanager.folders.BaseItem;
import si.dormetro.filemanager.folders.FileItem;
import si.dormetro.filemanager.folders.ItemKind;

public class FMFileView extends FMElementView {
    static final String TAG = FMFileView.class.getSimpleName();

    public FMFileView(Context context) {
        super(context);
        initHandler();
    }

    public FMFileView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHandler();
    }

    public FMFileView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initHandler();
    }


    /**
     * Built by every constructor with the no-argument Handler, so it posts to the looper of the
     * thread that created the view; loadImage uses it to hand decoded bitmaps back from worker
     * threads.
     */
    private Handler h;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    private void initHandler() {
        h = new Handler();
    }

    @Override
    public void refresh() {
        ((TextView) findViewById(ViewIds.file_title)).setText(element.getName());
        invalidate();
    }

    Bitmap bitmap;
    /**
     * The element must be a FileItem or the casts below throw; offset becomes position, level is
     * ignored, and the tag uses the item's own position rather than offset.
     */
    public FMFileView bind(BaseItem element, int offset, int level) {
        setAnimationCacheEnabled(false);
        this.element = element;
        this.position = offset;
        setTag("file view " + element.getPosition());
        FileViewClickListener l = new FileViewClickListener(this);
        TextView title = (TextView) findViewById(ViewIds.file_title);
        title.setText(((FileItem) this.element).getName());
        title.setClickable(true);
        title.setOnClickListener(l);

        TextView dateModified = (TextView) findViewById(ViewIds.date_modified);
        dateModified.setText(DateFormatter.formatRelative(((FileItem) this.element).getModified(), getContext()));
        dateModified.setOnClickListener(l);


        return this;
    }
    @Override
    public FMElementView createChild(BaseItem element, int offset, int level) {
        return bind(element, offset, level);
    }

    @Override
    public void resize(int maxWidth, int maxHeight) {
        // Pads ten percent of the available size on each side, e.g. 400 by 300 gives 40 pixels
        // left and right and 30 top and bottom.
        int pad = (int)(maxWidth * .1);
        int vpad = (int)(maxHeight * .1);
        setPadding(pad, vpad, pad, vpad);
    }

    @Override
    public ItemKind getType() {
        return ItemKind.FILE;
    }

    @Override
    public boolean canSelect() {
        // Files can always be selected: the row is dimmed to half opacity and the checkbox shown,
        // and true is returned.
        this.setAlpha(.5f);
        ImageView checkbox = (ImageView)
                this.findViewById(ViewIds.file_checkbox);
        checkbox.setVisibility(VISIBLE);
        checkbox.setAlpha(1f);
        checkbox.invalidate();
        selected = true;
        this.invalidate();
        return true;
    }

    @Override
    public void onDeselected() {
        this.setAlpha(1f);
        ((ImageView) this.findViewById(ViewIds.file_checkbox)).setVisibility(INVISIBLE);
        selected = false;
        this.invalidate();
    }

    @Override
    public void onTitleColorSet() {
        TextView tv = (TextView) this.findViewById(ViewIds.file_title);
        tv.setTextColor(Color.WHITE);
    }

    @Override
    public void onSelectionStateChanged() {
        TextView tv = (TextView) this.findViewById(ViewIds.file_title);
        tv.setTextColor(Color.BLACK);
    }

    @Override
    public void setTitleColor(int resId) {
        View title = this.findViewById(ViewIds.file_title);
        if(resId == -1) {
            title.setBackgroundColor(Color.TRANSPARENT);
        } else {
            title.setBackgroundResource(resId);
        }
    }

    boolean loading = false;

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Only a real change of bounds reloads the preview, so repeated layout passes do not start
        // more loads, and the layout editor never touches files.
        if (changed && !isInEditMode())
            loadPreview();
    }

    public void loadPreview() {
        // The background load needs a non-null folder path that exists under the app directory and
        // an unselected item; any other case goes to the activity.
        if(((FileItem) element).getFolderPath() != null &&
                (new File(FileUtils.getAppDirectory() + "/" +  ((FileItem) element).getFolderPath())).exists() &&
                !((FileItem) element).getSelected()) {
            new Thread(new ThumbnailLoadRunnable(this)).start();
        } else {
            // The context is cast to FileManagerActivity, so this view only works inside that
            // activity.
            if(getContext() != null)
            ((FileManagerActivity)getContext()).onItemAction(this,
                    this.element, new ThumbnailLoadListener(this));
        }
    }
    void loadImage(ImageView id, String filename) {
        // A call made while a decode is still pending returns without doing anything; the flag is
        // cleared here only on the main-thread path.
        if(!loading) {
            loading = true;
            BitmapFactory.Options options = new BitmapFactory.Options();
            // This first pass reads only the image size into outWidth and outHeight without
            // allocating pixels, so the pool can supply a bitmap of matching size.
            options.inJustDecodeBounds = true;
            Log.e(TAG, "filename: " + filename);
            BitmapFactory.decodeFile(filename, options);
            // reuse the current bitmap only if it still fits the image size
            if(bitmap == null || bitmap.isRecycled() ||
                    bitmap.getWidth() != options.outWidth ||
                    bitmap.getHeight() != options.outHeight) {
                bitmap = BitmapPool.obtain(options.outWidth, options.outHeight);
            }
            // The second pass decodes the pixels into the pooled bitmap through inBitmap at full
            // resolution, so the result keeps the size the bitmap was obtained for.
            options.inJustDecodeBounds = false;
            options.inBitmap = bitmap;
            options.inSampleSize = 1;
            BitmapFactory.decodeFile(filename, options);
            // Views may only be changed on the main thread; from any other thread the bitmap is
            // shown through the Handler instead.
            if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                loading = false;
                id.setImageBitmap(bitmap);
                id.animate().alpha(1f).setDuration(200).start();

            } else
                h.post(new BitmapFadeInRunnable(this, id));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The bitmap goes back to the pool and the field is cleared, so a later loadImage obtains
        // a fresh one instead of using a recycled bitmap.
        BitmapPool.recycle(bitmap);
        bitmap = null;
    }
}
