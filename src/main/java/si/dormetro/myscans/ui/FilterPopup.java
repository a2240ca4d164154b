/*
 * Shows a popup with five filter rows, each with an icon that switches to a selected variant for
 * the current mode. Each row's touch listener calls setMode, which resets all icons, highlights
 * the chosen one and reports the mode to the listener passed to showAt. The window size comes from
 * the intrinsic size of a background drawable. Dismissal drops the listener at once and clears the
 * showing flag read by isOpen about 100 ms later.
 */
package si.dormetro.myscans.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import si.dormetro.myscans.util.DebugFlags;

public class FilterPopup extends PopupWindow {
    /**
     * This drawable is used only for its intrinsic size in showAt and is never set as the window
     * background.
     */
    private Drawable background;

    private ImageView originalIcon;
    private ImageView lightenIcon;
    private ImageView autoToneIcon;
    private ImageView bwIcon;
    private ImageView grayscaleIcon;

    private FilterListener listener;

    /**
     * The mode starts null, so the first setMode(ORIGINAL) in initViews passes the change check
     * and draws the initial icons.
     */
    private FilterMode mode;

    /**
     * The flag is package-visible so FilterDismissRunnable can clear it.
     */
    boolean showing = false;

    /**
     * A Handler built this way binds to the constructing thread's Looper, so the popup must be
     * created on a thread that has one, such as the UI thread.
     */
    private Handler handler = new Handler();

    public FilterPopup(Context context) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        setContentView(inflater.inflate(si.dormetro.resources.Layouts.filter_popup, null));

        background = context.getResources().getDrawable(si.dormetro.myscanscommon.DrawableIds.filters_popup_bg);
        initViews();
    }

    private void initViews() {
        setAnimationStyle(si.dormetro.resources.Styles.PopupAnimation);
        // An empty bitmap gives the window a non-null background that draws nothing, and
        // setOutsideTouchable lets outside taps reach the interceptor as ACTION_OUTSIDE.
        setBackgroundDrawable(new BitmapDrawable((Resources) null));
        setOutsideTouchable(true);

        LinearLayout originalLayout = (LinearLayout) getContentView().findViewById(si.dormetro.resources.Ids.linearLayoutFilterOriginal);
        LinearLayout lightenLayout = (LinearLayout) getContentView().findViewById(si.dormetro.resources.Ids.linearLayoutFilterLighten);
        LinearLayout autoToneLayout = (LinearLayout) getContentView().findViewById(si.dormetro.resources.Ids.linearLayoutFilterAutoTone);
        LinearLayout bwLayout = (LinearLayout) getContentView().findViewById(si.dormetro.resources.Ids.linearLayoutFilterBW);
        LinearLayout grayscaleLayout = (LinearLayout) getContentView().findViewById(si.dormetro.resources.Ids.linearLayoutFilterGrayscale);

        // The icons must be looked up before the setMode call below, because it writes all five of
        // them.
        originalIcon = (ImageView) getContentView().findViewById(si.dormetro.resources.Ids.imageViewFiltersOriginal);
        lightenIcon = (ImageView) getContentView().findViewById(si.dormetro.resources.Ids.imageViewFiltersLighten);
        autoToneIcon = (ImageView) getContentView().findViewById(si.dormetro.resources.Ids.imageViewFiltersAutoTone);
        bwIcon = (ImageView) getContentView().findViewById(si.dormetro.resources.Ids.imageViewFiltersBW);
        grayscaleIcon = (ImageView) getContentView().findViewById(si.dormetro.resources.Ids.imageViewFiltersGrayscale);

        // set Original icon active
        setMode(FilterMode.ORIGINAL);

        // Each row gets its own touch listener bound to this popup. They are attached after the
        // initial mode is set, so that first call comes only from here.
        originalLayout.setClickable(true);
        originalLayout.setOnTouchListener(new FilterOriginalTouchListener(this, originalLayout));
        lightenLayout.setClickable(true);
        lightenLayout.setOnTouchListener(new FilterLightenTouchListener(this, lightenLayout));
        autoToneLayout.setClickable(true);
        autoToneLayout.setOnTouchListener(new FilterAutoToneTouchListener(this, autoToneLayout));
        bwLayout.setClickable(true);
        bwLayout.setOnTouchListener(new FilterBwTouchListener(this, bwLayout));
        grayscaleLayout.setClickable(true);
        grayscaleLayout.setOnTouchListener(new FilterGrayscaleTouchListener(this, grayscaleLayout));

        // The interceptor sees window touches before the content does and handles only outside
        // taps.
        setTouchInterceptor(new FilterDismissTouchListener(this));
    }

    public void setMode(FilterMode mode) {
        // Picking the current mode again does nothing. Null maps to ORIGINAL, but null still
        // passes this check when ORIGINAL is current, so the icons are redrawn and the listener is
        // called again with ORIGINAL.
        if(mode != this.mode) {
            if(mode == null) this.mode = FilterMode.ORIGINAL;
            else this.mode = mode;

            // All icons are reset to unselected first, so exactly one icon shows the selected
            // variant afterwards.
            updateIcons();
            switch (this.mode) {
                case ORIGINAL:
                    originalIcon.setImageResource(si.dormetro.myscanscommon.DrawableIds.filters_original_icon_selected);
                    break;
                case LIGHTEN:
                    lightenIcon.setImageResource(si.dormetro.myscanscommon.DrawableIds.filters_brightness_icon_selected);
                    break;
                case AUTOTONE:
                    autoToneIcon.setImageResource(si.dormetro.myscanscommon.DrawableIds.filters_autotone_icon_selected);
                    break;
                case BW:
                    bwIcon.setImageResource(si.dormetro.myscanscommon.DrawableIds.filters_bw_icon_selected);
                    break;
                case GRAYSCALE:
                    grayscaleIcon.setImageResource(si.dormetro.myscanscommon.DrawableIds.filters_grayscale_icon_selected);
                    break;
                default:
                    break;
            }
            // The listener is null during the constructor's call and after dismiss, so those
            // changes are not reported.
            if (listener != null) listener.onFilterChanged(this.mode);
        }
    }

    private void updateIcons() {
        originalIcon.setImageResource(si.dormetro.myscanscommon.DrawableIds.filters_original_icon);
        lightenIcon.setImageResource(si.dormetro.myscanscommon.DrawableIds.filters_brightness_icon);
        autoToneIcon.setImageResource(si.dormetro.myscanscommon.DrawableIds.filters_autotone_icon);
        bwIcon.setImageResource(si.dormetro.myscanscommon.DrawableIds.filters_bw_icon);
        grayscaleIcon.setImageResource(si.dormetro.myscanscommon.DrawableIds.filters_grayscale_icon);
    }

    /**
     * Each call replaces the listener, and the popup is anchored at the parent's bottom-left with
     * no offset.
     */
    public void showAt(View parent, FilterListener listener) {
        this.listener = listener;

        // The window is sized in pixels to the background drawable's intrinsic size.
        setWidth(background.getIntrinsicWidth());
        setHeight(background.getIntrinsicHeight());
        // show the popup in place
        showAsDropDown(parent, 0, 0);
        showing = true;
    }

    /**
     * This stays true for about 100 ms after dismiss, until the posted runnable runs.
     */
    public boolean isOpen() { return showing; }

    // the shown flag is cleared shortly after the popup is dismissed
    @Override
    public void dismiss() {
        // The listener is cleared before the window closes, so no later mode change reaches it.
        listener = null;
        if (DebugFlags.enabled) System.out.println("Filter Popup dismissed");
        super.dismiss();
        // The reset is posted to the handler's thread 100 ms later; calling dismiss twice posts
        // two resets.
        handler.postDelayed(new FilterDismissRunnable(this), 100);
    }
}
