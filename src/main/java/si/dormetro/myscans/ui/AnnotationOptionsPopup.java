/*
 * A popup for tuning the current annotation tool, with a row of up to three tabs on top and a row
 * of option buttons below. The tool is read from the shared StampManager on every refresh. Blur
 * shows size and intensity tabs, pen shows size, color and opacity, and eraser shows size and
 * color. Selecting a tab stores selectedTab, slides the indicator under that tab and rebuilds the
 * bottom row from the tool's current settings. Each option click listener receives this popup and
 * an option index. showAt measures and shows the window and then refreshes it.
 */
package si.dormetro.myscans.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import si.dormetro.myscans.annotations.BlurIntensity;
import si.dormetro.myscans.annotations.BlurSettings;
import si.dormetro.myscans.annotations.BlurSize;
import si.dormetro.myscans.annotations.ColorOption;
import si.dormetro.myscans.annotations.EraserSettings;
import si.dormetro.myscans.annotations.EraserSize;
import si.dormetro.myscans.annotations.Opacity;
import si.dormetro.myscans.annotations.PenColor;
import si.dormetro.myscans.annotations.PenSettings;
import si.dormetro.myscans.annotations.PenSize;
import si.dormetro.myscans.annotations.StampManager;
import si.dormetro.myscanscommon.DrawableIds;
import si.dormetro.resources.Ids;
import si.dormetro.resources.Layouts;
import si.dormetro.resources.Strings;
import si.dormetro.resources.Styles;

public class AnnotationOptionsPopup extends PopupWindow {

    Callback callback;
    private Drawable background;
    private LinearLayout tabsLayout;
    private LinearLayout bottomLayout;
    private ImageView tabBackground;
    /**
     * Three tab views are created once, and the mode decides how many of them are visible.
     */
    private AnnotationTabView[] tabItems = new AnnotationTabView[3];
    /**
     * Sized by the PenColor count. BlurSize, BlurIntensity, PenSize, Opacity, EraserSize and
     * ColorOption must each have no more values than that, because each loop indexes bottomItems
     * by option ordinal.
     */
    private AnnotationTabView[] bottomItems = new AnnotationTabView[PenColor.values().length];

    /**
     * Kept across refreshes and mode changes. When it has no case under the current mode, such as
     * 2 under blur, the bottom row stays empty.
     */
    private int selectedTab = 0;
    /**
     * Starts true and is set true again in setupViews; isBusy reports it.
     */
    boolean busy = true;
    private View contentView;
    private Handler handler = new Handler();

    /**
     * A static entry point that lets package classes such as ToolOpenListener reach the private
     * selectTab.
     */
    static void openTab(AnnotationOptionsPopup popup, int index) {
        popup.selectTab(index);
    }

    public AnnotationOptionsPopup(final Context context) {
        super(LayoutInflater.from(context).inflate(Layouts.annotation_options_popup, null));
        contentView = getContentView();
        background = context.getResources().getDrawable(DrawableIds.annotate_popup_bg);
        setupViews();
    }

    private void setupViews() {
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The height comes from the background image. showAt replaces it with the measured height,
        // and its update call then restores it.
        setHeight(background.getIntrinsicHeight());
        setAnimationStyle(Styles.PopupAnimation);
        // An empty drawable gives the window a background, which PopupWindow needs on older
        // Android versions before setOutsideTouchable(true) takes effect.
        setBackgroundDrawable(new BitmapDrawable((Resources) null));
        setOutsideTouchable(true);

        tabsLayout = (LinearLayout) contentView.findViewById(Ids.annotationTabsLayout);
        bottomLayout = (LinearLayout) contentView.findViewById(Ids.annotationBottomLayout);
        tabBackground = (ImageView) contentView.findViewById(Ids.annotationTabBg);
        for (int i = 0; i < tabItems.length; i++) {
            tabItems[i] = new AnnotationTabView(contentView.getContext());
            tabsLayout.addView(tabItems[i]);
            // Each tab's listener carries that tab's position in tabItems.
            tabItems[i].setOnClickListener(new ToolOpenListener(this,i));
        }
        for (int i = 0; i < bottomItems.length; i++) {
            bottomItems[i] = new AnnotationTabView(contentView.getContext());
            bottomLayout.addView(bottomItems[i]);
            // All option buttons are created now and shown or hidden on each refresh. They have no
            // listener until a refresh assigns one.
            bottomItems[i].setWidthDp(56);
        }
        contentView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        contentView.setDrawingCacheEnabled(true);
        busy = true;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public boolean isBusy() {
        return busy;
    }


    @Override
    public void dismiss() {
        super.dismiss();
        // The window hides at once, and a ResetBusyRunnable runs on this handler's thread 100 ms
        // later.
        handler.postDelayed(new ResetBusyRunnable(this), 100);
    }

    private void selectTab(int index) {
        selectedTab = index;
        // The indicator and the options are updated together so that the tab icons' selected
        // states match the new index.
        updateIndicator(selectedTab);

        refreshOptions();
    }

    final void updateIndicator(int tabIndex) {
        // Centres the indicator under the tab. A tab at x 100 that is 120 wide, with an 80-wide
        // indicator, gives 100 + 20 = 120.
        float destPos = tabItems[tabIndex].getX() + (tabItems[tabIndex].getWidth() - tabBackground.getWidth()) / 2.0f;
        // An x of 0 is taken to mean not yet placed, so the first move jumps and later moves
        // animate.
        if (tabBackground.getX() != 0) {
            tabBackground.animate().x(destPos);
        } else {
            tabBackground.setX(destPos);
        }
    }

    final void refreshOptions() {
        // The mode is read fresh on every call; a mode with no case here leaves the views
        // unchanged.
        switch (StampManager.getInstance().getMode()) {
            case BLUR:
                showBlurOptions();
                break;
            case PEN:
                showPenOptions();
                break;
            case ERASER:
                showEraserOptions();
                break;
        }
    }

    private void showBlurOptions() {
        // Blur options come from getBlurSettings.
        BlurSettings settings = StampManager.getInstance().getBlurSettings();

        setVisibleTabs(2);
        // The selected tab shows its option's selected icon, and the other tab shows the plain
        // icon.
        tabItems[0].showIcon(selectedTab == 0 ? settings.size.selectedIconRes : settings.size.iconRes, 1.0f, false, Strings.Size);
        tabItems[1].showIcon(selectedTab == 1 ? settings.intensity.selectedIconRes : settings.intensity.iconRes, 1.0f, false, Strings.Intensity);

        // Every option is hidden first, and then only the current tab's options are shown again.
        hideBottomItems();
        switch (selectedTab)
        {
            case 0:
                for (int i = 0; i < BlurSize.values().length; i++) {
                    BlurSize option = BlurSize.values()[i];
                    AnnotationTabView itemView = bottomItems[i];
                    itemView.setVisibility(View.VISIBLE);

                    // The current choice shows its selected icon and has no listener, so tapping
                    // it does nothing. Every other choice gets a listener with its index.
                    if (settings.size.ordinal() == i) {
                        itemView.showIcon(option.selectedIconRes, 1.0f, false, 0);
                        itemView.setOnClickListener(null);
                    } else {
                        itemView.showIcon(option.iconRes, 1.0f , false, 0);
                        itemView.setOnClickListener(new BlurSizeClickListener(this, i));
                    }
                }
                break;
            case 1:
                for (int i = 0; i < BlurIntensity.values().length; i++) {
                    BlurIntensity option = BlurIntensity.values()[i];
                    AnnotationTabView itemView = bottomItems[i];
                    itemView.setVisibility(View.VISIBLE);

                    if (settings.intensity.ordinal() == i) {
                        itemView.showIcon(option.selectedIconRes, 1.0f, false, 0);
                        itemView.setOnClickListener(null);
                    } else {
                        itemView.showIcon(option.iconRes, 1.0f, false, 0);
                        itemView.setOnClickListener(new BlurIntensityClickListener(this, i));
                    }
                }
                break;
        }
    }

    private void showPenOptions() {
        PenSettings settings = StampManager.getInstance().getPenSettings();
        setVisibleTabs(3);
        tabItems[0].showIcon(selectedTab == 0 ? settings.size.selectedIconRes :  settings.size.iconRes, 1.0f, false, Strings.Size);
        // The color and opacity tabs both show the current color, and opacity draws it at
        // alpha/255; alpha 128 gives about 0.5.
        tabItems[1].showIcon(settings.color.iconRes, 1.0f, false, Strings.Color);
        tabItems[2].showIcon(settings.color.iconRes, settings.opacity.alpha/255.0f, true, Strings.Opacity);

        hideBottomItems();
        switch (selectedTab)
        {
            case 0:
                for (int i = 0; i < PenSize.values().length; i++) {
                    PenSize option = PenSize.values()[i];
                    AnnotationTabView itemView = bottomItems[i];
                    itemView.setVisibility(View.VISIBLE);

                    if (settings.size.ordinal() == i) {
                        itemView.showIcon(option.selectedIconRes, 1.0f, false, 0);
                        itemView.setOnClickListener(null);
                    } else {
                        itemView.showIcon(option.iconRes, 1.0f, false, 0);
                        itemView.setOnClickListener(new PenSizeClickListener(this, i));
                    }
                }
                break;
            case 1:
                for (int i = 0; i < PenColor.values().length; i++) {
                    PenColor option = PenColor.values()[i];
                    AnnotationTabView itemView = bottomItems[i];
                    itemView.setVisibility(View.VISIBLE);
                    itemView.showIcon(option.iconRes, 1.0f, false, 0);

                    if (settings.color.ordinal() == i) {
                        itemView.setOnClickListener(null);
                        // Colors keep their plain icons, and the current one gets showSelectImage
                        // instead of a selected icon.
                        itemView.showSelectImage();
                    } else {
                        itemView.setOnClickListener(new PenColorClickListener(this, i));
                    }
                }
                break;
            case 2:
                for (int i = 0; i < Opacity.values().length; i++) {
                    Opacity option = Opacity.values()[i];
                    AnnotationTabView itemView = bottomItems[i];
                    itemView.setVisibility(View.VISIBLE);
                    // Each opacity option shows the pen color at that alpha with a percent label.
                    // Alpha 128 gives 128/255*100 = 50.19, which is truncated to "50%".
                    itemView.applyIcon(settings.color.iconRes, option.alpha/255.0f, true, (int) (option.alpha/255.0f*100.0f) + "%");

                    if (settings.opacity.ordinal() == i) {
                        // The current opacity has no listener, and unlike the sizes it has no
                        // separate selected icon.
                        itemView.setOnClickListener(null);
                    } else {
                        itemView.setOnClickListener(new OpacityClickListener(this, i));
                    }
                }
                break;
        }
    }

    private void showEraserOptions() {
        EraserSettings settings = StampManager.getInstance().getEraserSettings();
        setVisibleTabs(2);
        tabItems[0].showIcon(selectedTab == 0 ? settings.size.selectedIconRes : settings.size.iconRes, 1.0f, false, Strings.Size);
        tabItems[1].showIcon(settings.color.iconRes, 1.0f, false, Strings.Color);

        hideBottomItems();
        switch (selectedTab)
        {
            case 0:
                for (int i = 0; i < EraserSize.values().length; i++) {
                    EraserSize option = EraserSize.values()[i];
                    AnnotationTabView itemView = bottomItems[i];
                    itemView.setVisibility(View.VISIBLE);

                    if (settings.size.ordinal() == i) {
                        itemView.showIcon(option.selectedIconRes, 1.0f, false, 0);
                        itemView.setOnClickListener(null);
                    } else {
                        itemView.showIcon(option.iconRes, 1.0f, false, 0);
                        itemView.setOnClickListener(new EraserSizeClickListener(this, i));
                    }
                }
                break;
            case 1:
                for (int i = 0; i < ColorOption.values().length; i++) {
                    ColorOption option = ColorOption.values()[i];
                    AnnotationTabView itemView = bottomItems[i];
                    itemView.setVisibility(View.VISIBLE);
                    // Eraser colors show plain icons only, and the current one differs only in
                    // having no listener.
                    itemView.showIcon(option.iconRes, 1.0f, false, 0);

                    if (settings.color.ordinal() == i) {
                        itemView.setOnClickListener(null);
                    } else {
                        itemView.setOnClickListener(new EraserColorClickListener(this, i));
                    }
                }
                break;
        }
    }

    /**
     * Tabs at index count and above are set to GONE, so they take no space in the row.
     */
    private void setVisibleTabs(int count) {
        for (int i = 0; i < tabItems.length; i++) {
            if (i < count) {
                tabItems[i].setVisibility(View.VISIBLE);
            } else {
                tabItems[i].setVisibility(View.GONE);
            }
        }
    }

    private void hideBottomItems() {
        for (int i = 0; i < bottomItems.length; i++) {
            bottomItems[i].setVisibility(View.GONE);
        }
    }

    /**
     * The content view's context must be an Activity. The view is measured here, and its width is
     * capped at the screen width.
     */
    public void showAt(View anchor) {
        Display display = ((Activity) contentView.getContext()).getWindowManager().getDefaultDisplay();
        Point screenSize = new Point();
        display.getSize(screenSize);

        // Passing the UNSPECIFIED mode constant as the whole spec lets the view report its full
        // natural size.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // The width is the measured width, but never wider than the screen.
        setWidth(Math.min(contentView.getMeasuredWidth(), screenSize.x));
        setHeight(contentView.getMeasuredHeight());

        // Shown below the anchor and shifted 100 pixels left. update then gives the shown window
        // WRAP_CONTENT width and the background's height.
        showAsDropDown(anchor, -100, 0);
        update(ViewGroup.LayoutParams.WRAP_CONTENT, background.getIntrinsicHeight());

        // Options are rebuilt after showing, so the bottom row reflects the current settings every
        // time.
        refreshOptions();

        // ResetRunnable is posted to run after the current message, that is, after this call
        // returns.
        handler.post(new ResetRunnable(this));
    }

}
