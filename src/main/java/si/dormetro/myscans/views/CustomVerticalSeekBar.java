/*
 * Draws a vertical slider by laying its track, filled part and knob out as a horizontal bar and
 * rotating the canvas by -90 degrees while drawing, so progress 0 sits at the bottom and 1 at the
 * top. Touches become a 0..1 progress, which is clamped, laid out again and reported to an
 * optional listener after being mapped into the range given to setRange. The listener hears every
 * change through onProgressChanged and the final value through onProgressSelected when a touch
 * ends or is cancelled.
 */
package si.dormetro.myscans.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import si.dormetro.res.ResDrawable;

public class CustomVerticalSeekBar extends View implements View.OnTouchListener {

    private Drawable trackDrawable;
    private Drawable progressDrawable;
    private Drawable buttonDrawable;

    private float rangeStart = 0;
    private float rangeEnd = 1;
    /**
     * Normalised position, kept in 0..1 by setProgress; the starting 0.7 is neither clamped nor
     * reported until the first setProgress.
     */
    private float progress = 0.7f;
    private boolean dragging = false;

    /**
     * Half the knob's intrinsic height, rounded up; this much is kept free at each end of the
     * view's height when the track length is computed.
     */
    private int buttonHalfHeight;

    public CustomVerticalSeekBar(Context context)
    {
        super(context);
        initialize();
    }

    public CustomVerticalSeekBar(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initialize();
    }

    public CustomVerticalSeekBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initialize();
    }

    private void initialize() {
        float dip = getContext().getResources().getDisplayMetrics().density;

        trackDrawable = getResources().getDrawable(ResDrawable.scan_slider_track);
        progressDrawable = getResources().getDrawable(ResDrawable.scan_slider_progress);
        buttonDrawable = getResources().getDrawable(ResDrawable.scan_slider_button);

        buttonHalfHeight = (int)Math.ceil(buttonDrawable.getIntrinsicHeight() / 2f);
        setOnTouchListener(this);

        // Runs before the view has a size, so the lengths come from a zero height here; onLayout
        // recomputes them once the size is known.
        layoutDrawables();
    }

    private SeekBarListener listener;

    public void setCustomVerticalSeekBarListener(SeekBarListener listener)
    {
        this.listener = listener;
    }

    /**
     * Only stores the bounds; the knob does not move and the listener is not told until progress
     * next changes.
     */
    public void setRange(float start, float end)
    {
        this.rangeStart = start;
        this.rangeEnd = end;
    }

    /**
     * Maps progress linearly into the range; with range 10..50 and progress 0.25 this gives 10 +
     * 40 * 0.25 = 20.
     */
    public float getCalculatedProgress()
    {
        return rangeStart + (rangeEnd - rangeStart) * progress;
    }

    private void updateFromTouch(float x, float y)
    {
        // Touch y grows downward, so the value is inverted to make the top the high end. For
        // example, with height 200 and half-button 10: y = 10 gives 1.0, y = 100 gives 0.5 and
        // y = 190 gives 0.
        setProgress(1f-(y-((float)buttonHalfHeight))/(float)(getHeight() - buttonHalfHeight * 2));
    }

    public void setProgress(float percent)
    {
        progress = percent;

        // Touches beyond either end, such as a drag above the top, are pinned to 1 or 0, and the
        // listener receives the clamped value.
        if (progress > 1) {
            progress = 1;
        } else if (progress < 0) {
            progress = 0;
        }

        layoutDrawables();

        if (listener != null)
            listener.onProgressChanged(getCalculatedProgress());
    }

    /**
     * Bounds are computed in the unrotated frame and centred on the view's centre, because onDraw
     * rotates about that centre; the view's height therefore becomes the bar's length.
     */
    private void layoutDrawables()
    {
        // Despite its name this is the track length along the view's height. With height 200 and
        // half-knob 10 it is 180; with view width 40, centerX is 20, the track spans -70..110 and
        // progress 0.5 puts the knob centre at 20.
        float width = getHeight() - buttonHalfHeight * 2;
        float heightL = trackDrawable.getIntrinsicHeight();
        float progressX = progress * width;
        float progressHeight = progressDrawable.getIntrinsicHeight();
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;

        int progressPosition = Math.round(centerX - width / 2f + progressX);

        trackDrawable.setBounds(
                Math.round(centerX - width / 2f), //left
                Math.round(centerY - heightL / 2f), //top
                Math.round(centerX + width / 2f), //right
                Math.round(centerY + heightL / 2f)); //bottom

        // The filled part runs from the track's start to the knob centre, so it grows as progress
        // rises.
        progressDrawable.setBounds(
                Math.round(centerX - width / 2f), //left
                Math.round(centerY - progressHeight / 2f), //top
                progressPosition, //right
                Math.round(centerY + progressHeight / 2f)); //bottom

        float buttonWidth = buttonDrawable.getIntrinsicWidth();
        float buttonHeight = buttonDrawable.getIntrinsicHeight();
        buttonDrawable.setBounds(
                Math.round(progressPosition - buttonWidth / 2f), //left
                Math.round(centerY - buttonHeight / 2f), //top
                Math.round(progressPosition + buttonWidth / 2f), //right
                Math.round(centerY + buttonHeight / 2f)); //bottom

        // Schedules a redraw instead of drawing now; postInvalidate may be called from threads
        // other than the UI thread.
        postInvalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        layoutDrawables();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.save();
        // Rotates counter-clockwise about the centre, turning the horizontal layout's left end
        // into the bottom; save and restore keep the rotation out of later drawing.
        canvas.rotate(-90, canvas.getWidth() / 2f, canvas.getHeight() / 2f);
        trackDrawable.draw(canvas);
        progressDrawable.draw(canvas);
        buttonDrawable.draw(canvas);
        canvas.restore();
    }

    public boolean isDragging()
    {
        return dragging;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Multi-touch events are consumed but ignored, so a second finger neither moves the knob
        // nor ends the drag.
        if (event.getPointerCount() > 1)
            return true;

        // Every action, moves included, updates progress before the action is examined, so the
        // knob follows the finger and ACTION_UP reports its final position.
        updateFromTouch(event.getX(), event.getY());

        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                dragging = true;
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                dragging = false;

                if (listener != null)
                    listener.onProgressSelected(getCalculatedProgress());
                break;
        }

        return true;
    }
}
