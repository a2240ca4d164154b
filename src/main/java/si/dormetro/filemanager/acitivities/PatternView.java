/*
 * Draws nine dots and the path of the current drag. Touched dots are collected in a StringBuilder
 * that both onTouchEvent and onDraw read. Each touch event records its position and adds the dot
 * under it if that dot is new. On lift, the finished string goes to the listener and the buffer is
 * emptied.
 */
package si.dormetro.filemanager.acitivities;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The pattern pad of the lock screen: a 3x3 grid of dots numbered 1 to 9 row by row. A drag
 * through the dots is reported when the finger lifts, as the dot numbers in the order touched,
 * e.g. "1478".
 */
public class PatternView extends View {

    public interface OnPatternListener {
        void onPatternEntered(String pattern);
    }

    /**
     * Digits of the dots touched so far, in order; emptied at each new touch, after each report
     * and by clear().
     */
    private final StringBuilder pattern = new StringBuilder();
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnPatternListener listener;
    /**
     * Last touch point; onDraw ends the path's final segment here.
     */
    private float touchX, touchY;

    public PatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotPaint.setColor(Color.WHITE);
        linePaint.setColor(0xFF3FA9F5);
        linePaint.setStrokeWidth(8f);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.listener = listener;
    }

    public void clear() {
        pattern.setLength(0);
        invalidate();
    }

    private float centerX(int dot) {
        // Columns sit at 1/6, 3/6 and 5/6 of the width; for example dot 5 is column (5-1)%3 = 1,
        // so x = width*3/6.
        return getWidth() * (2 * ((dot - 1) % 3) + 1) / 6f;
    }

    private float centerY(int dot) {
        // Rows use (dot-1)/3 in the same way; dot 7 is row 2, at 5/6 of the height.
        return getHeight() * (2 * ((dot - 1) / 3) + 1) / 6f;
    }

    /** The dot within a third of a cell of the point, or 0. */
    private int dotAt(float x, float y) {
        for (int dot = 1; dot <= 9; dot++) {
            // With a width of 900, x must lie within 100 of 150, 450 or 750; points between the
            // hit boxes match no dot.
            if (Math.abs(x - centerX(dot)) < getWidth() / 9f && Math.abs(y - centerY(dot)) < getHeight() / 9f) {
                return dot;
            }
        }
        return 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // A new touch always starts a fresh pattern.
            pattern.setLength(0);
        }
        int dot = dotAt(touchX, touchY);
        // each dot counts once
        if (dot > 0 && pattern.indexOf(Integer.toString(dot)) < 0) {
            pattern.append(dot);
        }
        if (action == MotionEvent.ACTION_UP) {
            String entered = pattern.toString();
            // The buffer is emptied before the callback, so the pad is already blank when the
            // listener runs; a lift that touched no dot reports nothing.
            pattern.setLength(0);
            if (listener != null && entered.length() > 0) {
                listener.onPatternEntered(entered);
            }
        }
        // Redraws after every event, including moves that add no dot, so the trailing line follows
        // the finger.
        invalidate();
        // Consuming every event, ACTION_DOWN included, keeps the move and up events coming to this
        // view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The dot radius is 1/24 of the shorter side, for example 24 px on a 576 px square.
        float radius = Math.min(getWidth(), getHeight()) / 24f;
        for (int dot = 1; dot <= 9; dot++) {
            canvas.drawCircle(centerX(dot), centerY(dot), radius, dotPaint);
        }
        for (int i = 0; i < pattern.length(); i++) {
            // The characters '1' to '9' minus '0' give the dot numbers 1 to 9.
            int from = pattern.charAt(i) - '0';
            // The last dot's segment runs to the touch point; every other segment runs to the next
            // dot.
            float toX = touchX, toY = touchY;
            if (i + 1 < pattern.length()) {
                int to = pattern.charAt(i + 1) - '0';
                toX = centerX(to);
                toY = centerY(to);
            }
            canvas.drawLine(centerX(from), centerY(from), toX, toY, linePaint);
        }
    }
}
