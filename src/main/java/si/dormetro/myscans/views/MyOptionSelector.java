/*
 * Draws a flash-style option chip made of a stretchable background, a centred icon and one text
 * layer per option, and lets the user pick an option by tapping. The collapsed state is the one
 * where expanded is true. In that state every layer sits just right of the icon and only the
 * selected one is opaque. A tap lays the options out in a row, each at its own target x, and
 * widens the background to expandedWidth. A second tap picks the option under the finger, reports
 * it to the listener and animates back. setSelectionOptions must run first, since drawing and
 * touch both read its layers.
 */
package si.dormetro.myscans.views;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import si.dormetro.myscanscommon.DrawableIds;

/** Displays all flash options and returns selected value. */
public class MyOptionSelector extends View {

    /**
     * Shared by every TextLayer. onDraw sets its color before each layer draws, and the layer then
     * sets its alpha.
     */
    Paint paint;

    private Drawable background;
    private Drawable icon;

    /** Width of background drawable. */
    private float bgWidth = 0;

    private StringIntListener listener;

    /**
     * One option's text. origin is its collapsed spot just right of the icon, target is its place
     * in the expanded row, and x and alpha are animated between them.
     */
    private static class TextLayer {
        public float originX, originY;
        public float targetX, targetY;
        public float x, y;
        public int alpha;
        public String text;
        final MyOptionSelector owner;

        TextLayer(MyOptionSelector owner, String text) {
            this.owner = owner;
            alpha = 0;
            this.text = text;
        }

        /**
         * Also moves the layer to its origin, so a new layer starts in the collapsed position.
         */
        public void setPositions(float xOrigin, float yOrigin, float xTarget, float yTarget) {
            originX = xOrigin;
            originY = yOrigin;
            targetX = xTarget;
            targetY = yTarget;
            setX(originX);
            setY(originY);
        }

        /**
         * ObjectAnimator drives this through the property name "x"; invalidating the owner redraws
         * the chip on each frame.
         */
        public void setX(float x) {
            this.x = x;
            owner.invalidate();
        }

        public void setY(float y) {
            this.y = y;
        }

        /**
         * Driven as the "alpha" property; ranges from 0 (hidden) to 255 (opaque).
         */
        public void setAlpha(int a) {
            alpha = a;
            owner.invalidate();
        }

        /**
         * A true expand argument means the collapsed state: the layer slides back to its origin,
         * and non-selected layers fade to 0 while the selected one goes to 255. A false argument
         * slides the layer to its target and makes it fully opaque. Movement and fade run
         * together.
         */
        public void animate(boolean expand, boolean shrinkedLayer) {
            AnimatorSet set = new AnimatorSet();

            ObjectAnimator moveAnim;
            ObjectAnimator fadeAnim;

            if (expand) {
                moveAnim = ObjectAnimator.ofFloat(this, "x", x, originX);
                if (shrinkedLayer) {
                    fadeAnim = ObjectAnimator.ofInt(this, "alpha", alpha, 0);
                } else {
                    fadeAnim = ObjectAnimator.ofInt(this, "alpha", alpha, 255);
                }
            } else {
                moveAnim = ObjectAnimator.ofFloat(this, "x", x, targetX);
                fadeAnim = ObjectAnimator.ofInt(this, "alpha", alpha, 255);
            }

            set.play(moveAnim).with(fadeAnim);
            set.start();
        }

        public void draw(Canvas canvas) {
            // Alpha is set after onDraw's setColor, because setColor replaces the paint's alpha
            // with that of the color.
            owner.paint.setAlpha(alpha);
            canvas.drawText(text, x, y, owner.paint);
        }
    }

    public MyOptionSelector(Context context) {
        super(context);
        initDrawables();
    }

    public MyOptionSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDrawables();
    }

    public MyOptionSelector(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initDrawables();
    }

    /**
     * Example: a background of 100×60 and an icon of 40×40 give an icon centre of (50,30), icon
     * bounds 30,10,70,50, minimum size 100×60 and text size 36.
     */
    private void initDrawables() {
        background = getResources().getDrawable(DrawableIds.camera_flash_button);
        icon = getResources().getDrawable(DrawableIds.camera_flash_icon);

        background.setBounds(0, 0, background.getIntrinsicWidth(), background.getIntrinsicHeight());

        float centerX = background.getIntrinsicWidth() / 2f;
        float centerY = background.getIntrinsicHeight() / 2f;

        icon.setBounds((int) (centerX - icon.getIntrinsicWidth() / 2f),
                (int) (centerY - icon.getIntrinsicHeight() / 2f),
                (int) (centerX + icon.getIntrinsicWidth() / 2f),
                (int) (centerY + icon.getIntrinsicHeight() / 2f));

        setMinimumHeight(background.getIntrinsicHeight());
        setMinimumWidth(background.getIntrinsicWidth());

        paint = new Paint();
        paint.setTextSize(background.getIntrinsicHeight() * 0.6f);
    }

    /**
     * Uses the same centering as initDrawables, so an icon of a different size stays centred in
     * the background's intrinsic box.
     */
    public void setIcon(int resID) {
        icon = getResources().getDrawable(resID);

        float centerX = background.getIntrinsicWidth() / 2f;
        float centerY = background.getIntrinsicHeight() / 2f;

        icon.setBounds((int) (centerX - icon.getIntrinsicWidth() / 2f),
                (int) (centerY - icon.getIntrinsicHeight() / 2f),
                (int) (centerX + icon.getIntrinsicWidth() / 2f),
                (int) (centerY + icon.getIntrinsicHeight() / 2f));
    }

    public void setMyOptionSelectorListener(StringIntListener listener) {
        this.listener = listener;
    }

    /**
     * Needs at least one option, since layers[0] is read below. Any previous selection is
     * discarded.
     */
    public void setSelectionOptions(String[] options) {
        // The text baseline is the background centre plus half the space left after the ascent.
        // Example: a height of 60 and an ascent of −32 give 30 + 14 = 44.
        float yText = background.getBounds().centerY() + (background.getIntrinsicHeight() - Math.abs(paint.ascent())) / 2f;
        float xText = icon.getBounds().right;
        float space = paint.measureText(" ");

        layers = new TextLayer[options.length];
        float xCenter = xText;

        final int length = options.length;
        // Every origin is the icon's right edge, and each target follows the previous text plus
        // one space. Example: icon right 70, text widths 80, 45 and 50, and space 10 give targets
        // 70, 160 and 215.
        for (int i = 0; i < length; i++) {
            layers[i] = new TextLayer(this, options[i]);
            layers[i].setPositions(xText, yText, xCenter, yText);
            xCenter += paint.measureText(layers[i].text) + space;
        }

        selectedIndex = 0;

        // Example: with the numbers above, xCenter ends at 275, so the width is 275 − 10 + 50 =
        // 315.
        expandedWidth = xCenter - space + background.getIntrinsicWidth() / 2f;

        // Only the selected layer is opaque at first; the others keep the alpha 0 set by their
        // constructor.
        layers[selectedIndex].alpha = 255;

        setBgWidth(getShrinkedWidth());
    }

    private TextLayer[] layers;

    private void setBgWidth(float w) {
        bgWidth = w;
        invalidate();
    }

    /** Current selected index. */
    private int selectedIndex = 0;

    private boolean expanded = true;

    private float expandedWidth;

    /**
     * The layers and the background width animate to the state after the flip. A true expanded
     * value shrinks the background to fit only the selected text.
     */
    private void toggleExpanded() {
        expanded = !expanded;

        final int length = layers.length;
        for (int i = 0; i < length; i++) {
            layers[i].animate(expanded, i != selectedIndex);
        }

        ObjectAnimator bgAnim;

        if (expanded) {
            bgAnim = ObjectAnimator.ofFloat(this, "bgWidth", bgWidth, getShrinkedWidth());
        } else {
            bgAnim = ObjectAnimator.ofFloat(this, "bgWidth", bgWidth, getExpandedWidth());
        }

        bgAnim.start();
    }

    private float getExpandedWidth() {
        return expandedWidth;
    }

    /**
     * The width is the background's intrinsic width, plus the selected text, plus half the icon.
     * Example: 100 + 80 + 20 = 200.
     */
    private float getShrinkedWidth() {
        return background.getIntrinsicWidth() + paint.measureText(layers[selectedIndex].text) + (icon.getIntrinsicWidth() / 2f);
    }

    /**
     * Only the width follows bgWidth; the height stays at the drawable's intrinsic height.
     */
    private void updateBackgroundBounds() {
        background.setBounds(0, 0, (int) bgWidth, background.getIntrinsicHeight());
    }

    /**
     * The background is drawn first, then the icon, then the text layers on top. The selected text
     * is black and the others dark grey, and each layer's alpha decides whether it shows.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        updateBackgroundBounds();
        background.draw(canvas);

        icon.draw(canvas);

        paint.setColor(Color.BLACK);

        int length = layers.length;
        for (int i = 0; i < length; i++) {
            if (i == selectedIndex) {
                paint.setColor(Color.BLACK);
            } else {
                paint.setColor(Color.rgb(50, 50, 50));
            }
            layers[i].draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A press outside the background returns false, so the view does not receive the
                // rest of that gesture.
                return background.getBounds().contains((int) event.getX(), (int) event.getY());
            case MotionEvent.ACTION_UP:
                // Only while the options are laid out in a row does the tap pick one. Layers are
                // scanned from last to first: each one spans from its targetX to the next layer's
                // start, and the last one spans to expandedWidth. Example: targets 70, 160 and 215
                // with a tap at 180 select index 1. A tap left of 70 matches nothing and keeps the
                // selection.
                if(!expanded) {
                    // Get selected index.
                    float prev = event.getX();
                    float curr = getExpandedWidth();
                    for (int i = layers.length - 1; i >= 0; i--) {
                        if (prev >= layers[i].targetX && prev <= curr) {
                            selectedIndex = i;
                            if (listener != null) {
                                listener.onValueChanged(layers[selectedIndex].text, selectedIndex);
                            }
                            break;
                        } else {
                            curr = layers[i].targetX;
                        }
                    }
                }
                // Every release toggles the state, whether or not an option was picked.
                toggleExpanded();
                break;
        }
        // Consumes every event that reaches this view.
        return true;
    }

}
