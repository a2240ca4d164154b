/*
 * Turns one-finger gestures and pinches into pan and zoom of a separate content view, given
 * through setContent with a rectangle whose width and height describe the region to keep in view,
 * taken as centred in that view. The owner feeds events through handleTouch: a GestureDetector
 * gets single-pointer events while no pinch runs, and a ScaleGestureDetector gets every event. The
 * edge helpers compute where the scaled content and its region sit for a given scale, from the
 * current translation and scaling about the content's centre. snapToBounds uses them after a pan
 * to animate the region back into this view.
 */
package si.dormetro.myscans.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

public class ViewTouchHandler extends View {

    static final String TAG = ViewTouchHandler.class.getSimpleName();

    public ViewTouchHandler(Context context) {
        super(context);
        initDetectors();

    }

    public ViewTouchHandler(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDetectors();
    }

    public ViewTouchHandler(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDetectors();
    }

    ViewTouchCallback listener;

    protected GestureDetector gestureDetector;

    private GestureDetector.SimpleOnGestureListener gestureListener;
    private ScaleGestureDetector.SimpleOnScaleGestureListener scaleListener;

    View contentView;

    private RectF regionRect;

    private ScaleGestureDetector scaleDetector;



    boolean moved = false;
    boolean scaling = false;
    boolean scrollable = true;
    boolean consumed = false;

    /**
     * Largest scale snapToBounds keeps; a larger zoom is animated back to this value.
     */
    float maxScale = 4;

    public void setCanBeScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    public void setViewTouchHandlerListener(ViewTouchCallback listener) {
        this.listener = listener;
    }

    private void initDetectors() {

        setOnTouchListener(new ConsumeAllTouchListener(this));

        gestureListener = new ViewGestureListener(this);
        scaleListener = new ViewPinchZoomListener(this);

        gestureDetector = new GestureDetector(getContext(),gestureListener);
        scaleDetector = new ScaleGestureDetector(getContext(),scaleListener);

    }


    public void snapToBounds() {

        contentView.animate().cancel();
        // A ViewPropertyAnimator keeps its listener between animations, so any listener left from
        // an earlier animation on the content is removed before snapping.
        contentView.animate().setListener(null);

        // When the region fits inside this view in both directions at the current scale, the
        // content animates back to no translation and scale 1.
        if(getViewRegionWidth() <= getWidth() && getViewRegionHeight() <= getHeight()) {

            contentView.animate().translationX(0).translationY(0).scaleX(1f).scaleY(1f).start();

        } else {

            float scale = contentView.getScaleX();

            if(scale > maxScale) {
                scale = maxScale;
            }

            // Along an axis where the scaled region is no larger than this view, it is centred
            // with zero translation; otherwise a gap on one side is closed by moving to
            // minTranslationX or maxTranslationX.
            if(regionWidthAtScale(scale) <= getWidth()) {
                contentView.animate().translationX(0).start();
            } else {
                if(regionLeftAtScale(scale) > 0) {

                    contentView.animate().translationX(minTranslationX(scale)).start();
                }
                if(regionRightAtScale(scale) < getWidth()) {

                    contentView.animate().translationX(maxTranslationX(scale)).start();

                }
            }


            if(regionHeightAtScale(scale) <= getHeight()) {
                contentView.animate().translationY(0).start();
            } else {
                if(regionTopAtScale(scale) > 0) {

                    contentView.animate().translationY(minTranslationY(scale)).start();
                }
                if(regionBottomAtScale(scale) < getHeight()) {

                    contentView.animate().translationY(maxTranslationY(scale)).start();

                }
            }


            // The scale animation starts last, after the translations for the clamped scale.
            contentView.animate().scaleX(scale).scaleY(scale).start();
        }
    }

    /**
     * Left edge of the content scaled about its centre, relative to its unscaled left edge: width
     * 1000, scale 2 and translation 0 give 0 - (2000 - 1000) / 2 = -500.
     */
    private float leftEdgeAtScale(float scale) {
        return contentView.getTranslationX() - (contentView.getWidth() * scale - contentView.getWidth()) / 2;
    }

    final float getViewXOnScreen() {
        return leftEdgeAtScale(contentView.getScaleX());
    }

    private float topEdgeAtScale(float scale) {
        return contentView.getTranslationY() - (contentView.getHeight() * scale - contentView.getHeight()) / 2;
    }

    final float getViewYOnScreen() {
        return topEdgeAtScale(contentView.getScaleY());
    }

    private float rightEdgeAtScale(float scale) {
        return leftEdgeAtScale(scale) + contentView.getWidth() * scale ;
    }

    private float getViewRightOnScreen() {
        return rightEdgeAtScale(contentView.getScaleX());
    }

    private float bottomEdgeAtScale(float scale) {
        return topEdgeAtScale(scale) + contentView.getHeight() * scale ;
    }

    private float getViewBottomOnScreen() {
        return bottomEdgeAtScale(contentView.getScaleY());
    }


    private float horizontalInset(float scale) {
        return (contentView.getWidth()*scale - contentView.getWidth())/2;
    }
    private float rightInset(float scale) {
        return horizontalInset(scale) + contentView.getWidth()*scale;
    }

    private float verticalInset(float scale) {
        return (contentView.getHeight()*scale - contentView.getHeight())/2;
    }
    private float bottomInset(float scale) {
        return verticalInset(scale) + contentView.getHeight()*scale;
    }


    /**
     * The region is treated as centred in the content, so it starts half the scaled size
     * difference in from the content's left edge: width 1000, region 800, scale 2 and translation
     * 0 give -500 + (2000 - 1600) / 2 = -300, and regionRightAtScale gives 1500 - 200 = 1300.
     */
    private float regionLeftAtScale(float scale) {
        return leftEdgeAtScale(scale)+((contentView.getWidth()*scale - regionRect.width()*scale)/2);
    }

    private float getViewRegionXOnScreen() {
        return regionLeftAtScale(contentView.getScaleX());
    }

    private float regionTopAtScale(float scale) {
        return topEdgeAtScale(scale)+((contentView.getHeight()*scale - regionRect.height()*scale)/2);
    }

    private float getViewRegionYOnScreen() {
        return regionTopAtScale(contentView.getScaleY());
    }

    private float regionRightAtScale(float scale) {
        return rightEdgeAtScale(scale) - ((contentView.getWidth()*scale - regionRect.width()*scale)/2);
    }

    private float getViewRegionRightOnScreen() {
        return regionRightAtScale(contentView.getScaleX());
    }

    private float regionBottomAtScale(float scale) {
        return bottomEdgeAtScale(scale) - ((contentView.getHeight()*scale - regionRect.height()*scale)/2);
    }

    private float getViewRegionBottomOnScreen() {
        return regionBottomAtScale(contentView.getScaleY());
    }


    public float getViewRegionXBound() {
        return minTranslationX(contentView.getScaleX());
    }

    /**
     * Translation that puts the region's left edge at x = 0: in the example above 500 - 200 = 300,
     * after which regionLeftAtScale gives 300 - 500 + 200 = 0. minTranslationY does the same for
     * the top edge.
     */
    public float minTranslationX(float scale) {
        return (horizontalInset(scale) - ((contentView.getWidth()*scale - regionRect.width()*scale)/2));
    }

    public float getViewRegionRightBound() {
        return maxTranslationX(contentView.getScaleX());
    }

    /**
     * Built from the region offset, this view's width times scale and the content's scaled right
     * inset: with this view and the content both 1000 wide, region 800 and scale 2, it gives 200 +
     * 2000 - 2500 = -300, which moves the region's right edge (translation + 1300) to 1000.
     */
    public float maxTranslationX(float scale) {
        return ((contentView.getWidth()*scale - regionRect.width()*scale)/2) + ((getWidth()* scale) - rightInset(scale));
    }

    public float getViewRegionYBound() {
        return minTranslationY(contentView.getScaleY());
    }

    public float minTranslationY(float scale) {
        return (verticalInset(scale) - ((contentView.getHeight()*scale - regionRect.height()*scale)/2));
    }

    public float getViewRegionBottomBound() {
        return maxTranslationY(contentView.getScaleY());
    }

    public float maxTranslationY(float scale) {
        return ((contentView.getHeight()*scale - regionRect.height()*scale)/2) + ((getHeight()* scale) - bottomInset(scale));
    }

    public float regionWidthAtScale(float scale) {
        return regionRect.width()*scale;
    }

    public float getViewRegionWidth() {
        return regionWidthAtScale(contentView.getScaleX());
    }

    public float regionHeightAtScale(float scale) {
        return regionRect.height()*scale;
    }

    public float getViewRegionHeight() {
        return regionHeightAtScale(contentView.getScaleY());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * Must be called before handleTouch or snapToBounds, since both read these fields; only the
     * rectangle's width and height are used.
     */
    public void setContent(View view,RectF viewRegionRect) {
        contentView = view;
        regionRect = viewRegionRect;


    }

    public boolean handleTouch(MotionEvent event) {

        // ACTION_DOWN starts a new gesture and clears the flags; once consumed is set, each later
        // event of that gesture returns false without reaching the detectors, which PageViewer
        // reads as the handler declining the gesture.
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            moved = false;
            scaling = false;
            consumed = false;
        }
        else if(consumed) {
            return false;
        }



        // While a pinch runs or a second finger is down, the gesture detector gets no events and
        // the scale detector handles them alone.
        if(!scaling && event.getPointerCount() < 2)
            gestureDetector.onTouchEvent(event);

        scaleDetector.onTouchEvent(event);

        // A pan that ended without a pinch snaps the content back into bounds on release.
        if(event.getAction() == MotionEvent.ACTION_UP) {
            if (moved && !scaling) {
                snapToBounds();
            }

            moved = false;
            scaling = false;
        }

        return true;
    }

    /**
     * Declines every event; touches reach the detectors only through handleTouch.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
