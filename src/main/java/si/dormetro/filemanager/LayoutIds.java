/*
 * Holds int id constants for layouts, one per name, with values ascending in declaration order and
 * leaving gaps between them.
 */
package si.dormetro.filemanager;

/**
 * All fields are compile-time constants, so other classes keep an old value until they are
 * recompiled.
 */
public final class LayoutIds {
    public static final int activity_main = 0x7F030002;
    public static final int add_file_popup = 0x7F030005;
    public static final int dialog_rating = 0x7F030018;
    public static final int file_view = 0x7F030019;
    public static final int filemanager_activity_edit_name = 0x7F03001A;
    public static final int fm_alert_view = 0x7F03001C;
    public static final int folder_view = 0x7F03001D;
    public static final int fragment_folder_page = 0x7F03001E;
    public static final int fragment_screen_search = 0x7F03001F;
    public static final int fragment_screen_slide_help = 0x7F030020;
    public static final int fragment_screen_slide_page = 0x7F030021;
    public static final int help_icon_view = 0x7F030022;
    public static final int lock_screen = 0x7F030023;
    public static final int lowerbar = 0x7F030024;
    public static final int popup_add = 0x7F03002E;
    public static final int popup_share = 0x7F03002F;
    public static final int purchase_upgrade = 0x7F030035;
    public static final int purchase_upgrade_add_sign = 0x7F030036;
    public static final int purchase_upgrade_item = 0x7F030037;
    public static final int rename_screen_view = 0x7F030038;
    public static final int search_iten = 0x7F03003A;
    /**
     * TopBarFragment.onCreateView inflates this layout. Every ViewIds view it then looks up must
     * exist in it, or findViewById returns null and the next call on that result throws.
     */
    public static final int topbar = 0x7F030045;
    public static final int view_delimiter = 0x7F030046;
}
