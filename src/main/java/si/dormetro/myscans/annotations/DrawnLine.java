/*
 * Records a freehand stroke twice: as an Android Path for drawing and as a flat list of points.
 * The point list lets the newest segment, from the latest moveTo on, be removed and the Path
 * rebuilt. Each line keeps its own copy of the paint it was started with. draw applies a transfer
 * mode for that one call only.
 */
package si.dormetro.myscans.annotations;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuffXfermode;

import java.util.ArrayList;

class DrawnLine {
    final StampDrawingView view;
    private Paint paint;
    private Path path;
    // Flat list of x/y coordinates of all points in the path.
    private ArrayList<Float> points;
    // Indices into points where a moveTo starts a new segment.
    private ArrayList<Integer> moveIndices;
    /**
     * Start of the newest segment in points. undoLastSegment trims the list back to this index.
     */
    private int lastMoveIndex;

    public DrawnLine(StampDrawingView page, Paint paint) {
        view = page;
        path = new Path();
        points = new ArrayList();
        moveIndices = new ArrayList();
        lastMoveIndex = 0;
        this.paint = new Paint();
        // Paint.set copies the values, so later changes to the view's shared paint don't restyle
        // this line.
        this.paint.set(paint);
    }

    public void moveTo(float x, float y) {
        path.moveTo(x, y);
        // This is the index of the new x, which is twice the point count; after three points it is
        // 6.
        lastMoveIndex = points.size();
        moveIndices.add(Integer.valueOf(lastMoveIndex));
        points.add(Float.valueOf(x));
        points.add(Float.valueOf(y));
    }

    public void lineTo(float x, float y) {
        path.lineTo(x, y);
        points.add(Float.valueOf(x));
        points.add(Float.valueOf(y));
    }

    public void draw(Canvas canvas, PorterDuffXfermode xfermode) {
        paint.setXfermode(xfermode);
        canvas.drawPath(path, paint);
        // The transfer mode is cleared again so that the stored paint carries none between draws.
        paint.setXfermode(null);
    }


    /**
     * Call this only after at least one moveTo, because the last entry of moveIndices is removed.
     */
    public void undoLastSegment() {
        // Each point takes two floats. With 10 floats and lastMoveIndex 6, four floats are
        // removed, which is two points.
        int diff = points.size() - lastMoveIndex;
        for (int idx = 0; idx < diff; idx++)
            points.remove(points.size() - 1);
        moveIndices.remove(moveIndices.size() - 1);
        // The segment before, if any, is the next one an undo removes.
        lastMoveIndex = moveIndices.isEmpty() ? 0 : moveIndices.get(moveIndices.size() - 1);
        rebuildPath();
    }

    private void rebuildPath() {
        path.reset();
        int nextMoveIdx = 0;
        for (int i = 0; i < points.size(); i += 2) {
            // moveIndices are in ascending order, so a single cursor can walk them alongside the
            // points.
            if (nextMoveIdx < moveIndices.size() && moveIndices.get(nextMoveIdx) == i) {
                path.moveTo(points.get(i), points.get(i + 1));
                nextMoveIdx++;
            } else {
                path.lineTo(points.get(i), points.get(i + 1));
            }
        }
    }
}
