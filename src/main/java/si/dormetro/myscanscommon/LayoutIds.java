/*
 * Maps layout names to fixed int values through public static final fields that callers read by
 * class name, and every value shares the upper 16 bits 0x7f03. Most fields are compile-time
 * constants, so the compiler copies their values into calling classes. Three fields are blank
 * finals set in the static initializer, so reads of those go through this class at run time and
 * the first such read initializes it.
 */
package si.dormetro.myscanscommon;

/**
 * Final blocks subclassing, and every member is static, so no instance state exists.
 */
public final class LayoutIds {
    /**
     * Values rise in declaration order but leave gaps, so the low 16 bits do not count fields:
     * bottom_bar is 0x7f030009, and the next field, dialog_rating, is 0x7f030018.
     */
    public static final int activity_camera = 0x7f030000;
    public static final int activity_cropper = 0x7f030001;
    public static final int activity_main = 0x7f030002;
    public static final int activity_my_scans_main = 0x7f030003;
    public static final int activity_signature = 0x7f030004;
    public static final int add_file_popup = 0x7f030005;
    public static final int annotation_options_popup = 0x7f030006;
    public static final int annotation_options_tab = 0x7f030007;
    public static final int annotation_save_dialog = 0x7f030008;
    public static final int bottom_bar = 0x7f030009;
    /**
     * Blank final: the static block must assign it exactly once or the class does not compile. It
     * is not a constant expression, so it cannot serve as a switch case label and callers never
     * inline it.
     */
    public static final int dialog_rating;
    public static final int file_view = 0x7f030019;
    public static final int filemanager_activity_edit_name = 0x7f03001a;
    public static final int filter_popup = 0x7f03001b;
    public static final int fm_alert_view = 0x7f03001c;
    public static final int folder_view = 0x7f03001d;
    public static final int fragment_folder_page = 0x7f03001e;
    public static final int fragment_screen_search = 0x7f03001f;
    public static final int fragment_screen_slide_help = 0x7f030020;
    public static final int fragment_screen_slide_page = 0x7f030021;
    public static final int help_icon_view = 0x7f030022;
    public static final int lock_screen = 0x7f030023;
    public static final int lowerbar = 0x7f030024;
    public static final int main = 0x7f030025;
    public static final int main_layout = 0x7f030026;
    public static final int myscans_activity_edit_name = 0x7f030028;
    public static final int navigation_bars = 0x7f030029;
    public static final int news_letter;
    public static final int page_select = 0x7f03002c;
    public static final int page_viewer = 0x7f03002d;
    public static final int popup_add = 0x7f03002e;
    public static final int popup_share = 0x7f03002f;
    public static final int print_dialog = 0x7f030030;
    public static final int progress_dialog = 0x7f030031;
    public static final int purchase_upgrade = 0x7f030035;
    public static final int purchase_upgrade_add_sign = 0x7f030036;
    public static final int purchase_upgrade_item = 0x7f030037;
    public static final int rename_screen_view = 0x7f030038;
    public static final int scan_widget_layout;
    public static final int search_iten = 0x7f03003a;
    public static final int share_popup = 0x7f03003b;
    public static final int splash_screen_sis_logo = 0x7f03003d;
    public static final int stamp_crop_activity = 0x7f03003e;
    public static final int stamp_item = 0x7f03003f;
    public static final int stamp_popup = 0x7f030040;
    public static final int stamp_selection = 0x7f030041;
    public static final int stamps_signatures_activity = 0x7f030042;
    public static final int toolbar_item = 0x7f030043;
    public static final int top_bar = 0x7f030044;
    public static final int topbar = 0x7f030045;
    public static final int view_delimiter = 0x7f030046;

    static {
        // These values keep the ascending order of the fields above: 0x7f030018 falls between
        // 0x7f030009 and 0x7f030019, 0x7f03002a between 0x7f030029 and 0x7f03002c, and 0x7f030039
        // between 0x7f030038 and 0x7f03003a.
        dialog_rating = 0x7f030018;
        news_letter = 0x7f03002a;
        scan_widget_layout = 0x7f030039;
    }
}
