/*
 * Drawable resource ids copied one by one from R.drawable under the same names. The rest of the
 * code can use these ids without importing the generated class. A renamed or removed drawable
 * makes this class fail to compile instead of failing at run time.
 */
package si.dormetro.res;

import si.dormetro.myscansfree.R;

/**
 * Drawables of the second camera screen and its slider, taken from the generated R.
 */
public final class ResDrawable {

    /**
     * The three drawables of the slider: track, progress and button.
     */
    public static final int scan_slider_track = R.drawable.scan_slider_track;
    public static final int scan_slider_progress = R.drawable.scan_slider_progress;
    public static final int scan_slider_button = R.drawable.scan_slider_button;
    /**
     * The take-photo image and its red, orange, yellow and green variants.
     */
    public static final int scan_take_photo = R.drawable.scan_take_photo;
    public static final int scan_take_photo_red = R.drawable.scan_take_photo_red;
    public static final int scan_take_photo_orange = R.drawable.scan_take_photo_orange;
    public static final int scan_take_photo_yellow = R.drawable.scan_take_photo_yellow;
    public static final int scan_take_photo_green = R.drawable.scan_take_photo_green;
    /**
     * The icons come in on/off pairs for auto-detect and autofocus, while flash has three: on,
     * auto and off.
     */
    public static final int camera_autodetect_icon = R.drawable.camera_autodetect_icon;
    public static final int camera_autodetectoff_icon = R.drawable.camera_autodetectoff_icon;
    public static final int camera_auto_focus_on = R.drawable.camera_auto_focus_on;
    public static final int camera_auto_focus_off = R.drawable.camera_auto_focus_off;
    public static final int camera_flash_on_icon = R.drawable.camera_flash_on_icon;
    public static final int camera_flash_auto_icon = R.drawable.camera_flash_auto_icon;
    public static final int camera_flash_off_icon = R.drawable.camera_flash_off_icon;

}
