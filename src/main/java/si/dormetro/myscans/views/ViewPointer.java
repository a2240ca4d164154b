/*
 * A horizontal track with a pointer drawable whose centre follows xPos, and the same bar drawable
 * filling the track to the left and right of it. setPosition jumps straight to a position and
 * animateTo slides there over 200 ms with deceleration; both cancel any slide still running. Each
 * onDraw rebuilds the pointer bounds from xPos and refits the side bars to them; a layout pass
 * refits the bars as well.
 */
package si.dormetro.myscans.views;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import si.dormetro.myscanscommon.DrawableIds;

public class ViewPointer extends View {
    public ViewPointer(Context context) {
        super(context);
        loadDrawables();
    }

    public ViewPointer(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadDrawables();
    }

    public ViewPointer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadDrawables();
    }

    private Drawable leftDrawable;
    private Drawable rightDrawable;
    private Drawable indicatorDrawable;

    private void loadDrawables() {
        leftDrawable = getResources().getDrawable(DrawableIds.stamp_thumb_indicator_b);
        rightDrawable = getResources().getDrawable(DrawableIds.stamp_thumb_indicator_b);
        indicatorDrawable = getResources().getDrawable(DrawableIds.stamp_thumb_indicator);

        indicatorDrawable.setBounds(0,0,indicatorDrawable.getIntrinsicWidth(),indicatorDrawable.getIntrinsicHeight());
        // Before the first layout the width is 0, so the right bar is empty until onLayout fits it
        // again.
        updateSegmentBounds();
    }
    ObjectAnimator animator;

    public void animateTo(float posX) {
        if(animator != null) {
            animator.cancel();
        }
        // Starts from the current xPos, so a slide interrupted midway continues from where the
        // pointer is now.
        animator = ObjectAnimator.ofFloat(this,"xPos",xPos,posX);
        animator.setDuration(200);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
    }

    private float xPos;

    public void setPosition(float posX) {
        if(animator != null) {
            animator.cancel();
        }
        setXPos(posX);

    }

    private void setXPos(float posX) {
        xPos = posX;
        // Clamps to the range from minus the pointer width to the view width plus the pointer
        // width, so the pointer can sit fully off either end: with width 300 and pointer 40, 400
        // becomes 340 and -100 becomes -40.
        if(xPos > getWidth() + indicatorDrawable.getIntrinsicWidth()) {
            xPos = getWidth() + indicatorDrawable.getIntrinsicWidth();
        } else {
            if(xPos < 0 - indicatorDrawable.getIntrinsicWidth()) {
                xPos =  0 - indicatorDrawable.getIntrinsicWidth();
            }
        }
        postInvalidate();

    }

    private void setPointerPosition(float posX) {
        // Centres the pointer on posX, e.g. posX 100 with a 40-wide pointer gives left 80 and
        // right 120.
        indicatorDrawable.setBounds((int) (posX - indicatorDrawable.getIntrinsicWidth() / 2f),0,(int)(indicatorDrawable.getIntrinsicWidth()/2f+posX),indicatorDrawable.getIntrinsicHeight());
        updateSegmentBounds();
    }

    private void updateSegmentBounds() {
        // The left bar runs from 0 to the pointer's left edge and the right bar from its right
        // edge to the view width, both at the pointer's height.
        leftDrawable.setBounds(0,indicatorDrawable.getBounds().top,indicatorDrawable.getBounds().left,indicatorDrawable.getBounds().bottom);
        rightDrawable.setBounds(indicatorDrawable.getBounds().right,indicatorDrawable.getBounds().top,getWidth(),indicatorDrawable.getBounds().bottom);
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        updateSegmentBounds();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        setPointerPosition(xPos);

        leftDrawable.draw(canvas);
        rightDrawable.draw(canvas);
        indicatorDrawable.draw(canvas);

    }
}
