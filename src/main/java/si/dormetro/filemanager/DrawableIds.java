/*
 * Holds named int id constants, grouped by name prefix such as fm_, kvadratek_, password_, popup_
 * and topbar_. The values ascend in declaration order but are not contiguous, and a name here can
 * match a name in ViewIds while carrying a different value.
 */
package si.dormetro.filemanager;

/**
 * Final and made only of static final int fields initialised with literals, so each is a constant
 * variable that the Java compiler copies into every class that reads it. Editing a value here does
 * not reach those classes until they are recompiled.
 */
public final class DrawableIds {

    /**
     * DrawableIds.all_folders_locked is 0x7F020001 while ViewIds.all_folders_locked is 0x7f0800a2.
     * The two share a name but not a value, so picking the wrong class still compiles and yields a
     * different id.
     */
    public static final int all_folders_locked = 0x7F020001;
    public static final int background = 0x7F020037;
    public static final int background_tablets = 0x7F020038;
    public static final int btn_blue = 0x7F02003D;
    public static final int btn_transparent_blackborder = 0x7F02003E;
    public static final int file_search_black_background = 0x7F02008E;
    public static final int file_search_gray_background = 0x7F02008F;
    public static final int filters_popup_bg = 0x7F02009A;
    public static final int fm_folder_checkbox = 0x7F02009B;
    public static final int fm_folder_icon_closed = 0x7F02009C;
    public static final int fm_folder_icon_closed_big = 0x7F02009D;
    public static final int fm_folder_icon_closed_locked = 0x7F02009E;
    public static final int fm_folder_icon_closed_locked_big = 0x7F02009F;
    public static final int fm_folder_icon_open = 0x7F0200A0;
    public static final int fm_folder_icon_open_locked = 0x7F0200A1;
    public static final int fm_help_folder_icon = 0x7F0200A2;
    public static final int fm_help_folder_icon_active = 0x7F0200A3;
    public static final int fm_help_icon_home = 0x7F0200A4;
    public static final int fm_lupica_bela = 0x7F0200A5;
    public static final int fm_lupica_siva = 0x7F0200A6;
    public static final int fm_noga = 0x7F0200A7;
    public static final int fm_noga_drawable = 0x7F0200A8;
    public static final int fm_password_lock_icon = 0x7F0200A9;
    public static final int fm_password_unlock_icon = 0x7F0200AA;
    public static final int fm_picture_boarder = 0x7F0200AB;
    public static final int fm_pikica_bela_drawable = 0x7F0200AC;
    public static final int fm_pikica_siva_drawable = 0x7F0200AD;
    public static final int fm_popup_background_up = 0x7F0200AE;
    public static final int fm_search_file_folder_icon = 0x7F0200AF;
    public static final int fm_search_icon = 0x7F0200B0;
    public static final int kvadratek_clear = 0x7F0200BC;
    /**
     * The kvadratek_ entries come as name pairs such as kvadratek_moder 0x7F0200BD and
     * kvadratek_modra 0x7F0200BE. Each name has its own id, so one of a pair never stands in for
     * the other.
     */
    public static final int kvadratek_moder = 0x7F0200BD;
    public static final int kvadratek_modra = 0x7F0200BE;
    public static final int kvadratek_okvir = 0x7F0200BF;
    public static final int kvadratek_oranz = 0x7F0200C0;
    public static final int kvadratek_oranzna = 0x7F0200C1;
    public static final int kvadratek_rdec = 0x7F0200C2;
    public static final int kvadratek_rdeca = 0x7F0200C3;
    public static final int kvadratek_rumen = 0x7F0200C4;
    public static final int kvadratek_rumena = 0x7F0200C5;
    public static final int kvadratek_siv = 0x7F0200C6;
    public static final int kvadratek_siva = 0x7F0200C7;
    public static final int kvadratek_vijol = 0x7F0200C8;
    public static final int kvadratek_vijolicna = 0x7F0200C9;
    public static final int kvadratek_zelen = 0x7F0200CA;
    public static final int kvadratek_zelena = 0x7F0200CB;
    /**
     * Values rise in declaration order but with gaps; here 0x7F0200CB jumps to 0x7F0200D5. An id
     * therefore cannot be derived by adding an offset to its neighbour.
     */
    public static final int new_alert_view_dark_button = 0x7F0200D5;
    public static final int new_alert_view_frame = 0x7F0200D6;
    public static final int new_alert_view_light_button = 0x7F0200D7;
    public static final int new_alert_view_pattern = 0x7F0200D8;
    public static final int new_alert_view_separator = 0x7F0200D9;
    public static final int new_alert_view_separator_repeat = 0x7F0200DA;
    public static final int newsletter_blueglow = 0x7F0200DC;
    public static final int newsletter_bottom_bg = 0x7F0200DD;
    public static final int newsletter_mail_icon = 0x7F0200DE;
    public static final int newsletter_top_bg = 0x7F0200DF;
    /**
     * The password_ and password_keypad_ entries are separate ids; password_button_normal
     * 0x7F0200E3 and password_keypad_button_normal 0x7F0200E8 are different values.
     */
    public static final int password_button_extra = 0x7F0200E2;
    public static final int password_button_normal = 0x7F0200E3;
    public static final int password_field = 0x7F0200E4;
    public static final int password_field_dot = 0x7F0200E5;
    public static final int password_keypad_bottom_pannel = 0x7F0200E6;
    public static final int password_keypad_button_extra = 0x7F0200E7;
    public static final int password_keypad_button_normal = 0x7F0200E8;
    public static final int password_keypad_button_selected = 0x7F0200E9;
    /**
     * pikica_bela and fm_pikica_bela_drawable are distinct ids, 0x7F0200EB and 0x7F0200AC.
     */
    public static final int pikica_bela = 0x7F0200EB;
    public static final int pikica_siva = 0x7F0200EC;
    public static final int popup_background_up_small = 0x7F0200EF;
    public static final int popup_btn_background = 0x7F0200F0;
    public static final int popup_images_button = 0x7F0200F1;
    public static final int popup_library = 0x7F0200F4;
    public static final int popup_mail_btn = 0x7F0200F5;
    public static final int popup_newfile_button = 0x7F0200F6;
    public static final int popup_newfolder_button = 0x7F0200F7;
    public static final int popup_pdf_button = 0x7F0200F8;
    public static final int popup_takephoto_button = 0x7F0200F9;
    public static final int purchase_upgrade_button = 0x7F0200FF;
    public static final int purchase_upgrade_cancel = 0x7F020100;
    public static final int purchase_upgrade_special_offer = 0x7F020101;
    public static final int rounded_corners = 0x7F020103;
    public static final int rounded_down = 0x7F020104;
    public static final int rounded_up = 0x7F020105;
    public static final int rounded_with_border = 0x7F020106;
    public static final int splash_icon = 0x7F02010E;
    public static final int splash_pro = 0x7F02010F;
    public static final int tap_to_add_file = 0x7F02013C;
    public static final int topbar_addbtn = 0x7F020141;
    public static final int topbar_appbook = 0x7F020142;
    public static final int topbar_appbookglow = 0x7F020143;
    public static final int topbar_background = 0x7F020144;
    /**
     * Shares its name with ViewIds.topbar_basket but not its value: 0x7F020145 here and 0x7f08012c
     * there.
     */
    public static final int topbar_basket = 0x7F020145;
    /**
     * topbar_basket_v1 to topbar_basket_v5 run consecutively from 0x7F020146 to 0x7F02014A, so
     * topbar_basket_v1 + 2 equals topbar_basket_v3. This arithmetic holds only while these five
     * values stay consecutive.
     */
    public static final int topbar_basket_v1 = 0x7F020146;
    public static final int topbar_basket_v2 = 0x7F020147;
    public static final int topbar_basket_v3 = 0x7F020148;
    public static final int topbar_basket_v4 = 0x7F020149;
    public static final int topbar_basket_v5 = 0x7F02014A;
    public static final int topbar_duplicate = 0x7F02014B;
    public static final int topbar_merge = 0x7F02014C;
    public static final int topbar_share = 0x7F02014D;
    public static final int topbar_trash = 0x7F02014E;
}
