/*
 * Holds the integer IDs of the app's layouts, one public static final int each, read without an
 * instance; the compiler copies each literal into the code that uses it, so a changed value
 * reaches that code only when it is recompiled.
 */
package si.dormetro.resources;

/**
 * Wrapper for application layout IDs.
 */
public final class Layouts {

    /**
     * Here the values rise with the name order, from 0x7f030000 to 0x7f030044, and they skip
     * numbers such as 0x7f030002 and 0x7f030005 that no entry here names.
     */
    public final static int activity_camera = 0x7f030000;
    public final static int activity_cropper = 0x7f030001;
    public final static int activity_my_scans_main = 0x7f030003;
    public final static int activity_signature = 0x7f030004;
    public final static int annotation_options_popup = 0x7f030006;
    public final static int annotation_options_tab = 0x7f030007;
    public final static int annotation_save_dialog = 0x7f030008;
    public final static int bottom_bar = 0x7f030009;
    public final static int filter_popup = 0x7f03001b;
    public final static int main_layout = 0x7f030026;
    public final static int myscans_activity_edit_name = 0x7f030028;
    public final static int navigation_bars = 0x7f030029;
    public final static int page_select = 0x7f03002c;
    public final static int page_viewer = 0x7f03002d;
    public final static int print_dialog = 0x7f030030;
    public final static int progress_dialog = 0x7f030031;
    public final static int share_popup = 0x7f03003b;
    public final static int stamp_crop_activity = 0x7f03003e;
    public final static int stamp_item = 0x7f03003f;
    public final static int stamp_popup = 0x7f030040;
    public final static int stamp_selection = 0x7f030041;
    public final static int stamps_signatures_activity = 0x7f030042;
    public final static int toolbar_item = 0x7f030043;
    public final static int top_bar = 0x7f030044;
}
