/*
 * Abstract base for the views that show one BaseItem in a page grid. Subclasses supply refreshing,
 * resizing, selection hooks and title colouring. The base class places the view in its cell, wires
 * taps and long taps to an ElementCallback, and runs the wobble animation of selection mode. It
 * also maps a LabelColor to a title colour. The callback must be set before the listeners from
 * setupListeners receive a tap.
 */
package si.dormetro.filemanager.views;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import si.dormetro.filemanager.DrawableIds;
import si.dormetro.filemanager.folders.BaseItem;
import si.dormetro.filemanager.folders.ItemKind;
import si.dormetro.filemanager.folders.LabelColor;

public abstract class FMElementView extends RelativeLayout {
    private final static String TAG = FMElementView.class.getSimpleName();
    protected int position;
    protected boolean selected;
    protected BaseItem element;
    /**
     * startRotation sets this and stopRotation clears it. ElementClickListener checks it to choose
     * between select/deselect and open.
     */
    protected boolean inSelectionMode;
    /**
     * The click listeners call this without a null check.
     */
    ElementCallback callback;
    ObjectAnimator rotationAnimator;
    AnimatorSet animatorSet = new AnimatorSet();
    protected boolean animationEnabled = true;


    public boolean isSelected() {
        return selected;
    }

    public FMElementView(Context context) {
        super(context);
        this.setAnimationCacheEnabled(false);
    }

    public FMElementView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setAnimationCacheEnabled(false);
    }

    public FMElementView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setAnimationCacheEnabled(false);
    }

    public abstract void refresh();

    /**
     * Writes the cell size straight into the existing layout params. The view must already have
     * params, or getLayoutParams returns null here.
     */
    public void place(int cellHeight, int cellWidth, float x, float y, int position) {
        this.position = position;
        this.getLayoutParams().width = cellWidth;
        this.getLayoutParams().height = cellHeight;
        this.setX(x);
        this.setY(y);
    }

    public abstract void resize(int cellWidth, int cellHeight);

    public abstract FMElementView createChild(BaseItem fsItem, int row, int column);

    public void setupListeners() {
        this.setClickable(true);
        this.setOnClickListener(new ElementClickListener(this));
        this.setLongClickable(true);
        this.setOnLongClickListener(new ElementLongClickListener(this));
    }

    public abstract boolean canSelect();
    public abstract void onDeselected();

    public abstract void onSelectionStateChanged();

    public ElementCallback getCallback() {
        return callback;
    }

    public void setCallback(ElementCallback callback) {
        this.callback = callback;
    }

    //region Selection mode implementation
    public void startRotation() {
        inSelectionMode = true;
        if (animationEnabled) {
            // Start delay of 100 to 200 ms. 101 * Math.random() lies in [0, 101) and the cast
            // truncates, so 0.5 gives 50 and a 150 ms delay. Different delays keep the elements
            // wobbling out of step.
            long randomDelay = 100 + (long) (101 * Math.random());
            // Cancels any earlier wobble so that two animators never drive rotation at the same
            // time.
            if (rotationAnimator != null) {
                rotationAnimator.cancel();
            }
            // Swings between 1.05 and -1.05 degrees, taking 120 ms each way, and reverses forever
            // until stopRotation runs.
            rotationAnimator = ObjectAnimator.ofFloat(this, "rotation", 1.05f, -1.05f);
            rotationAnimator.setDuration(120);
            rotationAnimator.setStartDelay(randomDelay);
            rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
            rotationAnimator.setRepeatMode(ValueAnimator.REVERSE);
            rotationAnimator.start();
        }
    }


    public void stopRotation() {
        inSelectionMode = false;
        if (rotationAnimator != null) {
            // The view then eases back to 0 degrees in 60 ms. This happens even when
            // animationEnabled is false and no wobble ran.
            rotationAnimator.setRepeatCount(0);
            rotationAnimator.cancel();
        }
        this.animate().rotation(0).setDuration(60).setStartDelay(0).start();
        // Leaving selection mode also runs the subclass deselect hook.
        onDeselected();
        this.invalidate();
    }
    //endregion

    public abstract ItemKind getType();


    /**
     * A null tag leaves the title unchanged. CLEAR passes Color.WHITE to setTitleColor and the
     * other tags pass a DrawableIds value. YELLOW and GREEN then call onSelectionStateChanged, and
     * the rest call onTitleColorSet.
     */
    public void setColorTag(LabelColor colorTag) {
        if (colorTag != null) {
            switch (colorTag) {
                case CLEAR:
                    setTitleColor(Color.WHITE);
                    onTitleColorSet();
                    break;
                case RED:
                    setTitleColor(DrawableIds.kvadratek_rdeca);
                    onTitleColorSet();
                    break;
                case ORANGE:
                    setTitleColor(DrawableIds.kvadratek_oranzna);
                    onTitleColorSet();
                    break;
                case YELLOW:
                    setTitleColor(DrawableIds.kvadratek_rumena);
                    onSelectionStateChanged();
                    break;
                case GREEN:
                    setTitleColor(DrawableIds.kvadratek_zelena);
                    onSelectionStateChanged();
                    break;
                case BLUE:
                    setTitleColor(DrawableIds.kvadratek_modra);
                    onTitleColorSet();
                    break;
                case VIOLET:
                    setTitleColor(DrawableIds.kvadratek_vijolicna);
                    onTitleColorSet();
                    break;
                case GRAY:
                    setTitleColor(DrawableIds.kvadratek_siva);
                    onTitleColorSet();
                    break;
            }
        }
    }

    /**
     * Empty hook that subclasses may override to react after setTitleColor.
     */
    public void onTitleColorSet() {
    }
    public abstract void setTitleColor(int resId);

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Returns the item this view shows, which is the one ElementClickListener passes to
     * onElementOpened.
     */
    public BaseItem getFMFilesystemElement() {
        return element;
    }

}
