/*
 * Shows a popup with mail, print and gallery rows and an arrow indicator, placed above a parent
 * view. Each row gets a touch listener bound to this popup. The caller's OptionsCallback stays in
 * a package-visible field until dismiss clears it. The window size comes from a background
 * drawable's intrinsic size, and the indicator is placed horizontally at a given x.
 */
package si.dormetro.myscans.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import si.dormetro.myscans.util.DebugFlags;

public class SharePopup extends PopupWindow {
    /**
     * This drawable is used only for its intrinsic size; it is not drawn as the window background.
     */
    private Drawable upBackground;
    private Drawable indicatorDrawable;

    private ImageView indicatorView;
    OptionsCallback listener;

    public SharePopup(Context context) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        setContentView(inflater.inflate(si.dormetro.resources.Layouts.share_popup, null));

        upBackground = context.getResources().getDrawable(si.dormetro.myscanscommon.DrawableIds.popup_background_down);
       indicatorDrawable = context.getResources().getDrawable(si.dormetro.myscanscommon.DrawableIds.popup_indicator_down);
        initViews();
    }

    private void initViews() {
        setAnimationStyle(si.dormetro.resources.Styles.PopupAnimation);
        setBackgroundDrawable(new BitmapDrawable((Resources) null));
        setOutsideTouchable(true);
        // Unlike the filter popup, this window is focusable, so it takes input focus while shown.
        setFocusable(true);

        indicatorView = (ImageView) getContentView().findViewById(si.dormetro.resources.Ids.imageViewIndicator);
        RelativeLayout mailLayout =(RelativeLayout) getContentView().findViewById(si.dormetro.resources.Ids.mailLayout);
        RelativeLayout printLayout =(RelativeLayout) getContentView().findViewById(si.dormetro.resources.Ids.printLayout);
        RelativeLayout galleryLayout =(RelativeLayout) getContentView().findViewById(si.dormetro.resources.Ids.galleryLayout);

        mailLayout.setClickable(true);
        mailLayout.setOnTouchListener(new MailRowTouchListener(this, mailLayout));
        printLayout.setClickable(true);
        printLayout.setOnTouchListener(new PrintRowTouchListener(this, printLayout));
        galleryLayout.setClickable(true);
        galleryLayout.setOnTouchListener(new GalleryRowTouchListener(this, galleryLayout));
    }

    public void showAbove(View parent, int windowWidth, int xpos, OptionsCallback listener) {
        this.listener = listener;

        setWidth(upBackground.getIntrinsicWidth());
        setHeight(upBackground.getIntrinsicHeight());

        // The drop-down position is shifted up by windowWidth plus the popup's height. With a
        // height of 300 and windowWidth of 100, the popup's bottom sits 100 px above the parent's
        // bottom edge.
        showAsDropDown(parent, 0,  -windowWidth - getHeight());

        // The indicator is placed after showing, near the bottom: with a height of 300 and an
        // indicator height of 20, y = 294 - 20 = 274.
        indicatorView.setY(getHeight() * 0.98f - indicatorDrawable.getIntrinsicHeight());
        // The indicator is centred on xpos; for example, xpos 150 and an indicator width of 30
        // give x 135.
        indicatorView.setX(xpos - indicatorDrawable.getIntrinsicWidth() / 2f);
    }

    /**
     * Shows the popup above parent with the indicator pointing at the centre of anchor, a child
     * of parent.
     */
    public void show(View parent, int windowWidth, View anchor, OptionsCallback listener) {
        // getLeft is relative to the anchor's own parent; for example, left 40 and width 60 give
        // an xpos of 70.
        showAbove(parent, windowWidth, anchor.getLeft() + anchor.getWidth() / 2, listener);
    }

    @Override
    public void dismiss() {
        // The callback is dropped before the window closes, so row touches after dismissal find no
        // listener.
        listener = null;
        if (DebugFlags.enabled) System.out.println("Popup dismissed");
        super.dismiss();
    }

}
