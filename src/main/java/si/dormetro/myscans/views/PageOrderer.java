/*
 * Page reordering strip: a frame layout that holds one DocumentHorizontalList of full-area
 * thumbnails with long-press interaction, plus a selection frame. onLayout places the list below
 * the top 15% of the view. onDraw runs before the children are drawn, so it paints the frame
 * behind the focused item. The frame is sized to the list's item height at the frame drawable's
 * aspect ratio. Focus changes are passed to the list and followed by a redraw, so the frame tracks
 * the selection.
 */
package si.dormetro.myscans.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import si.dormetro.myscans.util.CropArea;
import si.dormetro.myscans.util.DebugFlags;
import si.dormetro.myscanscommon.DrawableIds;

public class PageOrderer extends FrameLayout {

    private DocumentHorizontalList list;

    public DocumentHorizontalList getList() {
        return list;
    }

    public PageOrderer(Context context) {
        super(context);
        setupViews(context);
    }

    public PageOrderer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews(context);
    }

    public PageOrderer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupViews(context);
    }

    /**
     * Fraction of the height left above the list; see onLayout.
     */
    private final float barRatio = 0.15f;

    private void setupViews(Context context) {
        // Having a background also lets this ViewGroup's onDraw run, and onDraw paints the
        // selection frame.
        setBackgroundResource(DrawableIds.page_order_bar_bg);
        list = new DocumentHorizontalList(getContext());
        list.setItemHeightPercents(0.8f);
        list.setInteractOnLongPress(true);
        list.setBitmapFitType(CropArea.FULL_AREA);
        // The focused item here changes only through setFocusedItem, not through scrolling.
        list.setGetItemFocusFromScroller(false);
        addView(list);


        frameDrawable = context.getResources().getDrawable(DrawableIds.thumbnail_frame);
    }

    public void setFocusedItem(int index) {
        list.setFocusedItem(index);
        // The frame's position depends on the focused item, so the view is redrawn after every
        // focus change.
        postInvalidate();
    }

    public void removeItem(int index) {
        list.removeItem(index, true);
    }

    /* Used to highlight selected page. */
    private Drawable frameDrawable;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The frame keeps its drawable's aspect ratio at the item height. Example: a 120×160 frame
        // drawable with items 200 tall gives a width of 150.
        float width = list.getItemsHeight() * ((float) frameDrawable.getIntrinsicWidth() / (float) frameDrawable.getIntrinsicHeight());
        float height = list.getItemsHeight();

        float left = list.getFocusedItemPositionOnScreen();

        // Centers the frame vertically within the list. Example: a list at y 30 that is 270 tall,
        // with height 200, gives top = 30 + 35 = 65.
        float top = list.getY() + (list.getHeight() - height) / 2f;

        frameDrawable.setBounds((int) left, (int) top, (int) (left + width), (int) (top + height));

        frameDrawable.draw(canvas);

        if (DebugFlags.enabled)
            System.out.println("Frame position " + left + " " + list.getFocusedItemPosition());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // The list gets the full width and the area below the top bar. Example: a height of 200
        // places it from y 30 to 200.
        list.layout(0, (int) (getHeight() * barRatio), getWidth(), getHeight());

        if (DebugFlags.enabled)
            System.out.println("Orderer onLayout " + getWidth() + " " + getHeight() + " " + list.getChildCount() + " " + list.getItemsCount());
    }
}
