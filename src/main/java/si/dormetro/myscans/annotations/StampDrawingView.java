/*
 * Turns touches into pen or eraser strokes, blur patches or stamp moves, according to the tool
 * StampManager currently reports. handleTouch maps screen events to view coordinates and
 * dispatches them by tool. applyToolSettings prepares the shared paint before each stroke and, for
 * blur, copies the bitmap into an OpenCV Mat. Strokes live as DrawnLine objects drawn over the
 * page by onDraw until commitLines paints them into the bitmap, while blur writes into the bitmap
 * at once. saveToPage commits lines and stamps, clears all editing state and stores the bitmap on
 * the page data.
 */
package si.dormetro.myscans.annotations;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Region;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import org.opencv.android.Utils;
import org.opencv.core.Mat;

import si.dormetro.myscans.util.EdgeDetector;
import si.dormetro.myscans.views.ImportablePageView;

/**
 * Page view that layers pen and eraser lines, blur and movable stamps over the page bitmap. Lines
 * stay as paths until commitLines burns them into the bitmap. Stamps are burned in only by
 * saveToPage.
 */
public class StampDrawingView extends ImportablePageView {

    private static String TAG = StampDrawingView.class.getName();
    /**
     * Stamps are drawn in list order. The list is package-visible so that StampRemoveListener can
     * remove one.
     */
    ArrayList<StampOverlay> stamps;
    /**
     * Square buffer for one blur patch. ensureBlurBuffer sizes it and reset recycles it.
     */
    private Bitmap stampBitmap;

    /**
     * Paint for the current tool. Each new DrawnLine copies it, so changing it restyles only later
     * lines.
     */
    private Paint paint;
    /**
     * Stamp being dragged during a stamp gesture. It is null when no stamp was hit and again after
     * ACTION_UP.
     */
    private StampOverlay selectedStamp;

    /**
     * The touch point relative to the stamp at ACTION_DOWN, taken from toLocalCoords. It is
     * subtracted from each move point so the stamp keeps its grip point under the finger.
     */
    private float dragOffsetX;
    private float dragOffsetY;
    /**
     * Copy of the bitmap taken when blur is chosen. blurAt draws only into the bitmap, so every
     * blur patch is cut from this unblurred snapshot.
     */
    private Mat mat;

    /**
     * Reused circle path that clips each blur patch.
     */
    private Path clipPath = new Path();
    private ArrayList<DrawnLine> lines = new ArrayList<>();
    /**
     * True from a handled ACTION_DOWN until ACTION_UP. A second finger clears it, so the rest of
     * that gesture's moves are ignored.
     */
    private boolean touchActive = false;
    /**
     * Set when lines are burned in or a blur is applied, so hasChanges stays true after lines is
     * emptied.
     */
    private boolean modified = false;
    /**
     * Scale at which the newest line was started. A change starts a new DrawnLine.
     */
    private float lastScale = 1;

    /**
     * Paint values of the newest line, compared by samePaint.
     */
    private Paint linePaint = new Paint();
    /**
     * Scale the blur buffer was last sized for. The value 0 forces sizing on first use.
     */
    private float cachedScale = 0;
    /**
     * Reused buffer for screen locations.
     */
    private int[] location = new int[2];

    public StampDrawingView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        super.initView();

        // Default stroke; applyToolSettings sets width, colour, alpha and style for each tool.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(10);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAlpha(100);

        stamps = new ArrayList<>();
    }

    /**
     * Lines, blur and stamps are burned into the bitmap, so a decoded (immutable) one is copied.
     */
    @Override
    public void setBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isMutable()) {
            bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        }
        super.setBitmap(bitmap);
    }

    public void applyToolSettings() {

        DisplayMetrics metrics = getResources().getDisplayMetrics();

        switch (StampManager.getInstance().getMode()) {
            case BLUR:
                // Pending strokes are painted in first, so the blur source copied next includes
                // them.
                commitLines(false);
                // An existing Mat is released and refilled; bitmapToMat gives it the bitmap's
                // size.
                if (mat != null) mat.release();
                else mat = new Mat();
                Utils.bitmapToMat(getBitmap(), mat);
                // Forced, so the buffer picks up the current blur size even if the scale is
                // unchanged.
                ensureBlurBuffer(true);
                paint.setColor(Color.TRANSPARENT);
                paint.setAlpha(255);
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                clearSelection();
                invalidate();
                break;
            case PEN:
                PenSettings pen = StampManager.getInstance().getPenSettings();
                // The width is kept constant on screen: divide by scale, multiply by density.
                // Width 4 at density 2 and scale 2 gives 4.
                paint.setStrokeWidth(pen.size.width / getScaleX() * metrics.density);
                paint.setColor(pen.color.color);
                paint.setAlpha(pen.opacity.alpha);
                paint.setStyle(Paint.Style.STROKE);
                clearSelection();
                invalidate();
                break;
            case ERASER:
                EraserSettings eraser = StampManager.getInstance().getEraserSettings();
                // Eraser strokes are opaque lines in the eraser colour, sized like the pen.
                paint.setStrokeWidth(eraser.size.width / getScaleX() * metrics.density);
                paint.setColor(eraser.color.color);
                paint.setAlpha(255);
                paint.setStyle(Paint.Style.STROKE);
                clearSelection();
                invalidate();
                break;
            // Stamps draw themselves, so only a redraw is needed.
            case STAMP:
                invalidate();
                break;
            default:
                break;
        }
    }

    /**
     * Keeps the last line unless none exists, the zoom changed or the paint differs. Otherwise it
     * commits the pending lines and starts a new line with a copy of the paint.
     */
    private void startLineIfNeeded() {
        if (getLastLine() == null || lastScale != getScaleX() || !samePaint(linePaint, paint)) {
            // Committing before each add keeps at most one line pending, so an undo reaches only
            // the newest line.
            commitLines(false);
            lines.add(new DrawnLine(this, paint));
            lastScale = getScaleX();
            linePaint.set(paint);
        }
    }

    /**
     * Style is not compared, so a change of style alone keeps the current line.
     */
    private boolean samePaint(Paint p1, Paint p2) {
        return p1.getStrokeWidth() == p2.getStrokeWidth()
                && p1.getColor() == p2.getColor()
                && p1.getAlpha() == p2.getAlpha();
    }

    private DrawnLine getLastLine() {
        return lines.isEmpty() ? null : lines.get(lines.size() - 1);
    }

    // Burns the pending lines (and optionally the stamps) into the page bitmap.
    private void commitLines(boolean includeStampsAndEraser) {
        // Flagged before the list is cleared, so that hasChanges still reports the burned-in
        // strokes.
        if (!lines.isEmpty()) modified = true;
        Bitmap bitmap = getBitmap();
        Canvas c = new Canvas(bitmap);
        // Scaling then translating maps view points to pixels: with a 1000 px bitmap in a 500-wide
        // imageRect the ratio is 2, and imageRect.left + 10 lands at pixel 20.
        float ratio = getBitmap().getWidth() / imageRect.width();
        c.scale(ratio, ratio);
        c.translate(-imageRect.left, -imageRect.top);

        drawLines(c, includeStampsAndEraser);

        lines.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The clip set in drawLines stays on this canvas, so the stamps drawn after it are clipped
        // to imageRect too.
        super.onDraw(canvas);
        drawLines(canvas, false);
        for (int i = 0; i < stamps.size(); i++) {
            stamps.get(i).draw(canvas, false);
        }
    }

    private void drawLines(Canvas canvas, boolean includeStampsAndEraser) {
        // Clips to the image so that strokes off the page are not drawn.
        canvas.clipRect(imageRect);
        if (StampManager.getInstance().getMode() == AnnotationTool.BLUR
                || StampManager.getInstance().getMode() != AnnotationTool.STAMP) {
        }
        for (int i = 0; i < lines.size(); i++) {
            lines.get(i).draw(canvas, null);
        }
        // Stamps are drawn with true only when they are burned into the bitmap.
        if (includeStampsAndEraser) {
            for (int i = 0; i < stamps.size(); i++) {
                stamps.get(i).draw(canvas, true);
            }
        }
    }

    public void saveToPage() {
        commitLines(true);
        // reset also drops the blur Mat, so the next blur touch copies the bitmap again.
        reset();
        getPdfPageData().getImage().setBitmap(getBitmap());
    }

    /**
     * Frees the Mat and the blur buffer and empties lines and stamps without touching the bitmap.
     * It clears modified, so hasChanges turns false.
     */
    public void reset() {
        if (mat != null) {
            mat.release();
            mat = null;
        }
        if (stampBitmap != null) {
            stampBitmap.recycle();
            stampBitmap = null;
        }
        lines.clear();
        stamps.clear();
        modified = false;
    }

    /**
     * True for edits already burned in (modified) as well as pending lines or stamps.
     */
    public boolean hasChanges() {
        return modified || !lines.isEmpty() || !stamps.isEmpty();
    }

    // Blurs a circular patch of the page bitmap around the given view point.
    private void blurAt(int x, int y) {
        modified = true;
        // Resizes the buffer if the zoom changed since it was last sized.
        ensureBlurBuffer(false);
        // Bitmap 2000 px wide, imageRect 1000 wide, so ratio 2; touch 100 right of imageRect.left,
        // size 60: left = 200 - 30 = 170, right = 230.
        float ratio = getBitmap().getWidth() / imageRect.width();
        int ex = (int) (x - imageRect.left);
        int ey = (int) (y - imageRect.top);
        int size = stampBitmap.getWidth();
        int top = ((int) (ey * ratio)) - size / 2;
        int bottom = top + size;
        int left = ((int) (ex * ratio) - size / 2);
        int right = left + size;
        // Clamps shift the square inward rather than shrink it, so the patch stays size by size
        // and fits stampBitmap.
        if (top < 0) {
            top = 0;
            bottom = size;
        }
        if (left < 0) {
            left = 0;
            right = size;
        }
        if (bottom >= mat.rows()) {
            bottom = mat.rows() - 1;
            top = bottom - size;
        }
        if (right >= mat.cols()) {
            right = mat.cols() - 1;
            left = right - size;
        }
        Mat patch = mat.submat(top, bottom, left, right);
        Mat detect = EdgeDetector.blur(patch, StampManager.getInstance().getBlurSettings().intensity.radius);
        // matToBitmap needs a Mat the size of stampBitmap.
        Utils.matToBitmap(detect, stampBitmap);
        patch.release();
        detect.release();

        // Only the circle inscribed in the square is drawn back, so each blur is round.
        Canvas canvas = new Canvas(getBitmap());
        clipPath.reset();
        clipPath.addCircle(left + size / 2f, top + size / 2f, size / 2f, Path.Direction.CCW);
        canvas.clipPath(clipPath, Region.Op.REPLACE);
        canvas.drawBitmap(stampBitmap, left, top, null);
    }

    /**
     * Side in bitmap pixels = blur size / scale × density × page-image-to-view ratio; radius 50,
     * scale 1, density 2 and ratio 1.5 give 150.
     */
    private void ensureBlurBuffer(boolean force) {
        if (force || cachedScale != getScaleX()) {
            cachedScale = getScaleX();
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            float ratio = (int) (getPdfPageData().getImage().getWidth()) / imageRect.width();
            float size = StampManager.getInstance().getBlurSettings().size.radius / getScaleX();
            size *= metrics.density;
            size *= ratio;
            // The old buffer is recycled only if still live, since reset may have recycled it.
            if (stampBitmap != null) if (!stampBitmap.isRecycled()) stampBitmap.recycle();
            stampBitmap = Bitmap.createBitmap((int) size, (int) size, Bitmap.Config.ARGB_8888);
        }
    }

    public boolean handleTouch(MotionEvent event) {
        // A second finger cancels drawing, and the segment drawn so far is undone. With the stamp
        // tool no segment is being drawn, so the pen lines still pending stay.
        if (event.getPointerCount() > 1) {
            if (touchActive && StampManager.getInstance().getMode() != AnnotationTool.STAMP) {
                if (getLastLine() != null) getLastLine().undoLastSegment();
            }
            touchActive = false;
        }
        getLocationOnScreen(location);
        // Point = (event coordinate on screen − on-screen offset) / scale. The event comes in the
        // coordinates of the view that received it; raw minus local is that view's screen origin.
        float locX = (event.getRawX() - event.getX() - location[0]) / getScaleX();
        float locY = (event.getRawY() - event.getY() - location[1]) / getScaleY();
        // Samples batched into a MOVE come first, and index historySize is the current point, so
        // fast strokes keep every sample.
        for (int i = 0; i <= event.getHistorySize(); i++) {
            float x, y;
            if (i < event.getHistorySize()) {
                x = locX + event.getHistoricalX(i) / getScaleX();
                y = locY + event.getHistoricalY(i) / getScaleY();
            } else {
                x = locX + event.getX() / getScaleX();
                y = locY + event.getY() / getScaleY();
            }

            // getAction is compared without masking, so a second finger's pointer-down and
            // pointer-up match no case.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (StampManager.getInstance().getMode() == AnnotationTool.BLUR) {
                        // A save (saveToPage) drops the blur source, so it is taken again.
                        if (mat == null) applyToolSettings();
                        touchActive = true;
                    } else if (StampManager.getInstance().getMode() == AnnotationTool.STAMP) {
                        boolean handled = false;
                        // A stamp's own handler gets the first chance. If none takes the touch,
                        // the stamp nearest the finger is grabbed for dragging.
                        for (int j = 0; j < stamps.size(); j++) {
                            if (stamps.get(j).handleTouch(event, x, y)) {
                                handled = true;
                                break;
                            }
                        }
                        if (!handled) {
                            selectedStamp = findStampAt(x, y);
                            if (selectedStamp != null) {
                                float[] coords = selectedStamp.toLocalCoords(x, y, false);
                                dragOffsetX = coords[0];
                                dragOffsetY = coords[1];
                            }
                            // With null, every stamp is deselected when the tap hits none.
                            selectStamp(selectedStamp);
                        }
                        touchActive = true;
                    } else {
                        // Re-applied on every pen or eraser down, so settings changed since the
                        // last stroke take effect.
                        applyToolSettings();
                        startLineIfNeeded();
                        // Each touch-down starts a segment, which a second finger can undo.
                        getLastLine().moveTo(x, y);
                        touchActive = true;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (touchActive) {
                        if (StampManager.getInstance().getMode() == AnnotationTool.BLUR) {
                            // Every sample blurs a patch, so a drag leaves a blurred trail.
                            blurAt((int) x, (int) y);
                        } else if (StampManager.getInstance().getMode() == AnnotationTool.STAMP) {
                            // With no stamp grabbed, each sample goes to the stamps' handlers
                            // until one takes it.
                            if (selectedStamp == null) {
                                for (int j = 0; j < stamps.size(); j++) {
                                    if (stamps.get(j).handleTouch(event, x, y)) break;
                                }
                            } else {
                                selectedStamp.moveTo(x - dragOffsetX, y - dragOffsetY);
                            }
                        } else {
                            getLastLine().lineTo(x, y);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (touchActive) {
                        if (StampManager.getInstance().getMode() == AnnotationTool.BLUR) {
                            blurAt((int) x, (int) y);
                        } else if (StampManager.getInstance().getMode() == AnnotationTool.STAMP) {
                            // Ending a drag drops the grab; otherwise the stamps' handlers see the
                            // release.
                            if (selectedStamp == null) {
                                for (int j = 0; j < stamps.size(); j++) {
                                    if (stamps.get(j).handleTouch(event, x, y)) break;
                                }
                            } else selectedStamp = null;
                        } else {
                            getLastLine().lineTo(x, y);
                        }
                    }
                    touchActive = false;
                    break;
            }
        }
        // postInvalidate may be called from any thread; returning true consumes the event.
        postInvalidate();
        return true;
    }

    /**
     * Adds a stamp from StampManager's selected file, centred on the parent's centre, selects it,
     * and registers a listener that removes it on cancel.
     */
    public void addStamp() {
        StampOverlay stamp = new StampOverlay(getContext(), StampManager.getInstance().getSelectedFile());
        stamps.add(stamp);

        // The parent's screen origin makes the centre a screen point, like the touch points.
        location[0] = location[1] = 0;
        if (getParent() instanceof View) ((View) getParent()).getLocationOnScreen(location);
        float centerX = location[0] + getWidth() / 2f;
        float centerY = location[1] + getHeight() / 2f;
        getLocationOnScreen(location);
        // Scale 2, view at screen x 100, parent centre at screen x 500: locX = -50 and ccX = -50 +
        // 250 = 200.
        float locX = -location[0] / getScaleX();
        float locY = -location[1] / getScaleY();
        float ccX = locX + centerX / getScaleX();
        float ccY = locY + centerY / getScaleY();
        float size = getWidth() / 3f;
        stamp.updateBounds(ccX, ccY, size / getScaleX());
        stamp.setCancelListener(new StampRemoveListener(this, stamp));
        selectStamp(stamp);
        postInvalidate();
    }

    /**
     * Picks the stamp whose centre is nearest. Negative distances are skipped, ties keep the
     * earlier stamp, and null is returned when none qualifies.
     */
    private StampOverlay findStampAt(float x, float y) {
        int found = -1;
        float min = Float.MAX_VALUE;
        for (int i = 0; i < stamps.size(); i++) {
            float dist = stamps.get(i).distanceFromCenter(x, y);
            if (dist >= 0 && dist < min) {
                found = i;
                min = dist;
            }
        }
        return found < 0 ? null : stamps.get(found);
    }

    /**
     * Selects the given stamp and deselects all others; with null, every stamp is deselected.
     */
    private void selectStamp(StampOverlay stamp) {
        if (stamp != null) stamp.setSelected(true);
        for (int i = 0; i < stamps.size(); i++) {
            if (stamp != stamps.get(i)) stamps.get(i).setSelected(false);
        }
    }

    private void clearSelection() {
        selectStamp(null);
    }
}
