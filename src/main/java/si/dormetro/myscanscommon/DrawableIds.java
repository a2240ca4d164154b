/*
 * Holds a flat table of named integer constants, one per drawable name, for other code to read by
 * name; there are no methods and no mutable state. Every field is static and final, and all but
 * one are compile-time constants, so javac copies their values into any class that reads them. The
 * one exception, fm_picture_boarder, is a blank final set by the static initializer at the end, so
 * it is read through the field at run time once the class has been initialized. Values rise in
 * declaration order, mostly by one, with a few runs of skipped numbers.
 */
package si.dormetro.myscanscommon;

/**
 * Being final, the class cannot be subclassed; it declares no constructor, so Java supplies a
 * public no-argument one, but an instance holds no state because every field is static.
 */
public final class DrawableIds {
    /**
     * This is the lowest value in the table, and each field below it in source order holds a
     * larger one. A new entry keeps that order only if its value falls between its neighbours. It
     * must not reuse a value, since two names with one value are equal as ints.
     */
    public static final int add_icon = 2130837504;
    public static final int all_folders_locked = 2130837505;
    /**
     * Within the annotate blur, eraser and pen groups, each _sel entry is exactly one above its
     * plain entry, for example annotate_blur_icon 2130837506 and annotate_blur_icon_sel
     * 2130837507.
     */
    public static final int annotate_blur_icon = 2130837506;
    public static final int annotate_blur_icon_sel = 2130837507;
    /**
     * Blur intensity has three levels, numbered 0 to 2, each with a _sel twin, so the six entries
     * run from 2130837508 to 2130837513.
     */
    public static final int annotate_blur_intensity_0 = 2130837508;
    public static final int annotate_blur_intensity_0_sel = 2130837509;
    public static final int annotate_blur_intensity_1 = 2130837510;
    public static final int annotate_blur_intensity_1_sel = 2130837511;
    public static final int annotate_blur_intensity_2 = 2130837512;
    public static final int annotate_blur_intensity_2_sel = 2130837513;
    /**
     * Blur size has four levels, 0 to 3, while intensity has three; the last size pair is
     * annotate_blur_size_3 2130837520 and its _sel twin 2130837521.
     */
    public static final int annotate_blur_size_0 = 2130837514;
    public static final int annotate_blur_size_0_sel = 2130837515;
    public static final int annotate_blur_size_1 = 2130837516;
    public static final int annotate_blur_size_1_sel = 2130837517;
    public static final int annotate_blur_size_2 = 2130837518;
    public static final int annotate_blur_size_2_sel = 2130837519;
    public static final int annotate_blur_size_3 = 2130837520;
    public static final int annotate_blur_size_3_sel = 2130837521;
    public static final int annotate_eraser_icon = 2130837522;
    public static final int annotate_eraser_icon_sel = 2130837523;
    /**
     * Eraser sizes mirror the blur sizes, four levels with _sel twins from 2130837524 to
     * 2130837531, which keeps the run unbroken.
     */
    public static final int annotate_eraser_size_0 = 2130837524;
    public static final int annotate_eraser_size_0_sel = 2130837525;
    public static final int annotate_eraser_size_1 = 2130837526;
    public static final int annotate_eraser_size_1_sel = 2130837527;
    public static final int annotate_eraser_size_2 = 2130837528;
    public static final int annotate_eraser_size_2_sel = 2130837529;
    public static final int annotate_eraser_size_3 = 2130837530;
    public static final int annotate_eraser_size_3_sel = 2130837531;
    public static final int annotate_icon = 2130837532;
    /**
     * The pen colours have no _sel twins. The twelve entries are eleven colour names plus
     * annotate_pen_color_selected, which sorts alphabetically between red and white and takes
     * 2130837542 in the run.
     */
    public static final int annotate_pen_color_black = 2130837533;
    public static final int annotate_pen_color_blue = 2130837534;
    public static final int annotate_pen_color_brown = 2130837535;
    public static final int annotate_pen_color_gray = 2130837536;
    public static final int annotate_pen_color_green = 2130837537;
    public static final int annotate_pen_color_magenta = 2130837538;
    public static final int annotate_pen_color_orange = 2130837539;
    public static final int annotate_pen_color_purple = 2130837540;
    public static final int annotate_pen_color_red = 2130837541;
    public static final int annotate_pen_color_selected = 2130837542;
    public static final int annotate_pen_color_white = 2130837543;
    public static final int annotate_pen_color_yellow = 2130837544;
    public static final int annotate_pen_icon = 2130837545;
    public static final int annotate_pen_icon_sel = 2130837546;
    /**
     * Pen sizes follow the same four-level, _sel-paired layout as blur and eraser sizes, from
     * 2130837547 to 2130837554.
     */
    public static final int annotate_pen_size_0 = 2130837547;
    public static final int annotate_pen_size_0_sel = 2130837548;
    public static final int annotate_pen_size_1 = 2130837549;
    public static final int annotate_pen_size_1_sel = 2130837550;
    public static final int annotate_pen_size_2 = 2130837551;
    public static final int annotate_pen_size_2_sel = 2130837552;
    public static final int annotate_pen_size_3 = 2130837553;
    public static final int annotate_pen_size_3_sel = 2130837554;
    public static final int annotate_popup_bg = 2130837555;
    public static final int annotate_popup_tab = 2130837556;
    public static final int annotate_stamp_icon = 2130837557;
    public static final int annotate_stamp_icon_sel = 2130837558;
    public static final int background = 2130837559;
    public static final int background_tablets = 2130837560;
    /**
     * The run breaks here: background_tablets is 2130837560 and btn_black is 2130837563, so
     * 2130837561 and 2130837562 appear nowhere in this table.
     */
    public static final int btn_black = 2130837563;
    public static final int btn_black_bg = 2130837564;
    public static final int btn_blue = 2130837565;
    public static final int btn_transparent_blackborder = 2130837566;
    public static final int camera_backgound = 2130837567;
    public static final int camera_flash_button = 2130837568;
    public static final int camera_flash_icon = 2130837569;
    public static final int camera_num_photos_bg = 2130837570;
    public static final int camera_picture_boarder = 2130837571;
    public static final int camera_take_photo = 2130837572;
    public static final int cancel_circle_button = 2130837573;
    public static final int check_icon = 2130837574;
    /**
     * A larger gap opens here: check_icon is 2130837574 and this entry is 2130837607, so the 32
     * values from 2130837575 to 2130837606 are unused. Twelve icon and twelve text variants follow
     * consecutively up to 2130837630.
     */
    public static final int common_signin_btn_icon_dark = 2130837607;
    public static final int common_signin_btn_icon_disabled_dark = 2130837608;
    public static final int common_signin_btn_icon_disabled_focus_dark = 2130837609;
    public static final int common_signin_btn_icon_disabled_focus_light = 2130837610;
    public static final int common_signin_btn_icon_disabled_light = 2130837611;
    public static final int common_signin_btn_icon_focus_dark = 2130837612;
    public static final int common_signin_btn_icon_focus_light = 2130837613;
    public static final int common_signin_btn_icon_light = 2130837614;
    public static final int common_signin_btn_icon_normal_dark = 2130837615;
    public static final int common_signin_btn_icon_normal_light = 2130837616;
    public static final int common_signin_btn_icon_pressed_dark = 2130837617;
    public static final int common_signin_btn_icon_pressed_light = 2130837618;
    public static final int common_signin_btn_text_dark = 2130837619;
    public static final int common_signin_btn_text_disabled_dark = 2130837620;
    public static final int common_signin_btn_text_disabled_focus_dark = 2130837621;
    public static final int common_signin_btn_text_disabled_focus_light = 2130837622;
    public static final int common_signin_btn_text_disabled_light = 2130837623;
    public static final int common_signin_btn_text_focus_dark = 2130837624;
    public static final int common_signin_btn_text_focus_light = 2130837625;
    public static final int common_signin_btn_text_light = 2130837626;
    public static final int common_signin_btn_text_normal_dark = 2130837627;
    public static final int common_signin_btn_text_normal_light = 2130837628;
    public static final int common_signin_btn_text_pressed_dark = 2130837629;
    public static final int common_signin_btn_text_pressed_light = 2130837630;
    /**
     * The run resumes directly after the last common_signin entry, at 2130837631, so crop_icon
     * follows without a gap.
     */
    public static final int crop_icon = 2130837631;
    public static final int crop_in_icon = 2130837632;
    public static final int crop_out_icon = 2130837633;
    public static final int delete_icon = 2130837634;
    /**
     * Five background entries follow: one plain name, then handsets and tablets, each in land and
     * port, at 2130837635 to 2130837639.
     */
    public static final int documents_bg = 2130837635;
    public static final int documents_bg_handsets_land = 2130837636;
    public static final int documents_bg_handsets_port = 2130837637;
    public static final int documents_bg_tablets_land = 2130837638;
    public static final int documents_bg_tablets_port = 2130837639;
    public static final int edges_icon = 2130837640;
    /**
     * Between edges_icon at 2130837640 and this entry at 2130837646, the five values 2130837641 to
     * 2130837645 are skipped.
     */
    public static final int file_search_black_background = 2130837646;
    public static final int file_search_gray_background = 2130837647;
    /**
     * The filters entries use the suffix _selected rather than _sel, and each is one above its
     * plain twin. There are five such pairs, from 2130837648 to 2130837657.
     */
    public static final int filters_autotone_icon = 2130837648;
    public static final int filters_autotone_icon_selected = 2130837649;
    public static final int filters_brightness_icon = 2130837650;
    public static final int filters_brightness_icon_selected = 2130837651;
    public static final int filters_bw_icon = 2130837652;
    public static final int filters_bw_icon_selected = 2130837653;
    public static final int filters_grayscale_icon = 2130837654;
    public static final int filters_grayscale_icon_selected = 2130837655;
    public static final int filters_original_icon = 2130837656;
    public static final int filters_original_icon_selected = 2130837657;
    public static final int filters_popup_bg = 2130837658;
    /**
     * The fm entries continue the unbroken run from 2130837659 to 2130837680. The slot 2130837675,
     * which would lie between fm_password_unlock_icon and fm_pikica_bela_drawable, is filled by
     * fm_picture_boarder through the static initializer.
     */
    public static final int fm_folder_checkbox = 2130837659;
    public static final int fm_folder_icon_closed = 2130837660;
    public static final int fm_folder_icon_closed_big = 2130837661;
    public static final int fm_folder_icon_closed_locked = 2130837662;
    public static final int fm_folder_icon_closed_locked_big = 2130837663;
    public static final int fm_folder_icon_open = 2130837664;
    public static final int fm_folder_icon_open_locked = 2130837665;
    public static final int fm_help_folder_icon = 2130837666;
    public static final int fm_help_folder_icon_active = 2130837667;
    public static final int fm_help_icon_home = 2130837668;
    public static final int fm_lupica_bela = 2130837669;
    public static final int fm_lupica_siva = 2130837670;
    public static final int fm_noga = 2130837671;
    public static final int fm_noga_drawable = 2130837672;
    public static final int fm_password_lock_icon = 2130837673;
    public static final int fm_password_unlock_icon = 2130837674;
    /**
     * This is a blank final with no initializer here, so Java requires the static block below to
     * assign it exactly once. Because it is not a compile-time constant, its value is not copied
     * into other classes and it cannot serve as a switch case label. Reading it first triggers
     * class initialization.
     */
    public static final int fm_picture_boarder;
    public static final int fm_pikica_bela_drawable = 2130837676;
    public static final int fm_pikica_siva_drawable = 2130837677;
    public static final int fm_popup_background_up = 2130837678;
    public static final int fm_search_file_folder_icon = 2130837679;
    public static final int fm_search_icon = 2130837680;
    public static final int hlv_overscroll_edge = 2130837681;
    public static final int hlv_overscroll_glow = 2130837682;
    public static final int ic_launcher = 2130837683;
    /**
     * The run skips 2130837684 and 2130837685 between ic_launcher at 2130837683 and this entry at
     * 2130837686.
     */
    public static final int ic_plusone_medium_off_client = 2130837686;
    public static final int ic_plusone_small_off_client = 2130837687;
    public static final int ic_plusone_standard_off_client = 2130837688;
    public static final int ic_plusone_tall_off_client = 2130837689;
    /**
     * The run skips 2130837691 between import_pdf_button at 2130837690 and kvadratek_clear at
     * 2130837692.
     */
    public static final int import_pdf_button = 2130837690;
    /**
     * Sixteen kvadratek entries follow in alphabetical order, and names sharing a stem still get
     * distinct values, for example kvadratek_rdec 2130837698 and kvadratek_rdeca 2130837699.
     */
    public static final int kvadratek_clear = 2130837692;
    public static final int kvadratek_moder = 2130837693;
    public static final int kvadratek_modra = 2130837694;
    public static final int kvadratek_okvir = 2130837695;
    public static final int kvadratek_oranz = 2130837696;
    public static final int kvadratek_oranzna = 2130837697;
    public static final int kvadratek_rdec = 2130837698;
    public static final int kvadratek_rdeca = 2130837699;
    public static final int kvadratek_rumen = 2130837700;
    public static final int kvadratek_rumena = 2130837701;
    public static final int kvadratek_siv = 2130837702;
    public static final int kvadratek_siva = 2130837703;
    public static final int kvadratek_vijol = 2130837704;
    public static final int kvadratek_vijolicna = 2130837705;
    public static final int kvadratek_zelen = 2130837706;
    public static final int kvadratek_zelena = 2130837707;
    public static final int loop = 2130837708;
    /**
     * The six ms_alert_view entries and the six new_alert_view entries below share suffixes in the
     * same order. Each new_alert_view value is eight above its counterpart here, for example
     * dark_button 2130837709 and 2130837717.
     */
    public static final int ms_alert_view_dark_button = 2130837709;
    public static final int ms_alert_view_frame = 2130837710;
    public static final int ms_alert_view_light_button = 2130837711;
    public static final int ms_alert_view_pattern = 2130837712;
    public static final int ms_alert_view_separator = 2130837713;
    public static final int ms_alert_view_separator_repeat = 2130837714;
    public static final int ms_watermark = 2130837715;
    public static final int ms_watermark2 = 2130837716;
    public static final int new_alert_view_dark_button = 2130837717;
    public static final int new_alert_view_frame = 2130837718;
    public static final int new_alert_view_light_button = 2130837719;
    public static final int new_alert_view_pattern = 2130837720;
    public static final int new_alert_view_separator = 2130837721;
    public static final int new_alert_view_separator_repeat = 2130837722;
    public static final int new_page_bg = 2130837723;
    /**
     * The newsletter, page_order and password entries continue the unbroken run from 2130837724 to
     * 2130837737.
     */
    public static final int newsletter_blueglow = 2130837724;
    public static final int newsletter_bottom_bg = 2130837725;
    public static final int newsletter_mail_icon = 2130837726;
    public static final int newsletter_top_bg = 2130837727;
    public static final int page_order_bar_bg = 2130837728;
    public static final int page_order_icon = 2130837729;
    public static final int password_button_extra = 2130837730;
    public static final int password_button_normal = 2130837731;
    public static final int password_field = 2130837732;
    public static final int password_field_dot = 2130837733;
    public static final int password_keypad_bottom_pannel = 2130837734;
    public static final int password_keypad_button_extra = 2130837735;
    public static final int password_keypad_button_normal = 2130837736;
    public static final int password_keypad_button_selected = 2130837737;
    public static final int photo_library_button = 2130837738;
    public static final int pikica_bela = 2130837739;
    public static final int pikica_siva = 2130837740;
    /**
     * The popup_background entries come in down, up and up_small forms, and the popup button and
     * indicator entries follow alphabetically through 2130837753.
     */
    public static final int popup_background_down = 2130837741;
    public static final int popup_background_up = 2130837742;
    public static final int popup_background_up_small = 2130837743;
    public static final int popup_btn_background = 2130837744;
    public static final int popup_images_button = 2130837745;
    public static final int popup_indicator_down = 2130837746;
    public static final int popup_indicator_up = 2130837747;
    public static final int popup_library = 2130837748;
    public static final int popup_mail_btn = 2130837749;
    public static final int popup_newfile_button = 2130837750;
    public static final int popup_newfolder_button = 2130837751;
    public static final int popup_pdf_button = 2130837752;
    public static final int popup_takephoto_button = 2130837753;
    public static final int powered_by_google_dark = 2130837754;
    public static final int powered_by_google_light = 2130837755;
    /**
     * The run skips 2130837756 to 2130837758 between powered_by_google_light at 2130837755 and
     * purchase_upgrade_button at 2130837759.
     */
    public static final int purchase_upgrade_button = 2130837759;
    public static final int purchase_upgrade_cancel = 2130837760;
    public static final int purchase_upgrade_special_offer = 2130837761;
    public static final int rotate_icon = 2130837762;
    /**
     * The four rounded entries differ only by suffix and occupy 2130837763 to 2130837766.
     */
    public static final int rounded_corners = 2130837763;
    public static final int rounded_down = 2130837764;
    public static final int rounded_up = 2130837765;
    public static final int rounded_with_border = 2130837766;
    public static final int scanner_bottom_bar_bg = 2130837767;
    public static final int share_icon = 2130837768;
    public static final int share_popup_library_button = 2130837769;
    public static final int share_popup_mail_button = 2130837770;
    public static final int share_popup_print_button = 2130837771;
    public static final int sis_logo = 2130837772;
    public static final int sis_logo_text = 2130837773;
    public static final int splash_icon = 2130837774;
    public static final int splash_pro = 2130837775;
    public static final int stamp_camera_icon = 2130837776;
    public static final int stamp_cancel_button = 2130837777;
    /**
     * Each of the four stamp colours is paired with a _selected twin one above it, from black at
     * 2130837778 to white_selected at 2130837785.
     */
    public static final int stamp_color_black = 2130837778;
    public static final int stamp_color_black_selected = 2130837779;
    public static final int stamp_color_blue = 2130837780;
    public static final int stamp_color_blue_selected = 2130837781;
    public static final int stamp_color_red = 2130837782;
    public static final int stamp_color_red_selected = 2130837783;
    public static final int stamp_color_white = 2130837784;
    public static final int stamp_color_white_selected = 2130837785;
    /**
     * Each stamp crop corner, bl, br, tl and tr, has a _gray twin one above it. The two resize
     * icons, h and v, sit alphabetically between br and tl, at 2130837790 and 2130837791.
     */
    public static final int stamp_crop_bl = 2130837786;
    public static final int stamp_crop_bl_gray = 2130837787;
    public static final int stamp_crop_br = 2130837788;
    public static final int stamp_crop_br_gray = 2130837789;
    public static final int stamp_crop_resize_icon_h = 2130837790;
    public static final int stamp_crop_resize_icon_v = 2130837791;
    public static final int stamp_crop_tl = 2130837792;
    public static final int stamp_crop_tl_gray = 2130837793;
    public static final int stamp_crop_tr = 2130837794;
    public static final int stamp_crop_tr_gray = 2130837795;
    public static final int stamp_delete_control_point = 2130837796;
    public static final int stamp_field_frame = 2130837797;
    public static final int stamp_field_frame_selected = 2130837798;
    public static final int stamp_icon = 2130837799;
    public static final int stamp_line = 2130837800;
    public static final int stamp_new_button = 2130837801;
    public static final int stamp_paper = 2130837802;
    public static final int stamp_paper_shadow = 2130837803;
    /**
     * The two stamp pen entries each carry a _selected twin, following the same one-above rule as
     * the stamp colours.
     */
    public static final int stamp_pen_1 = 2130837804;
    public static final int stamp_pen_1_selected = 2130837805;
    public static final int stamp_pen_2 = 2130837806;
    public static final int stamp_pen_2_selected = 2130837807;
    public static final int stamp_pop_bg = 2130837808;
    public static final int stamp_resize_control_point = 2130837809;
    public static final int stamp_rotate_control_point = 2130837810;
    public static final int stamp_selected_icon = 2130837811;
    public static final int stamp_sign_icon = 2130837812;
    public static final int stamp_signature_paper = 2130837813;
    /**
     * The thumb button background and its _selected twin are consecutive at 2130837814 and
     * 2130837815. The two thumb indicators, plain and _b, follow at 2130837816 and 2130837817.
     */
    public static final int stamp_thumb_button_bg = 2130837814;
    public static final int stamp_thumb_button_bg_selected = 2130837815;
    public static final int stamp_thumb_indicator = 2130837816;
    public static final int stamp_thumb_indicator_b = 2130837817;
    public static final int stamp_thumbnails_background = 2130837818;
    public static final int take_photo_button = 2130837819;
    public static final int tap_to_add_file = 2130837820;
    /**
     * The run skips 2130837821 between tap_to_add_file at 2130837820 and thumbnail_frame at
     * 2130837822.
     */
    public static final int thumbnail_frame = 2130837822;
    public static final int tool_bar_bg = 2130837823;
    public static final int top_bar_background = 2130837824;
    public static final int topbar_addbtn = 2130837825;
    public static final int topbar_appbook = 2130837826;
    public static final int topbar_appbookglow = 2130837827;
    public static final int topbar_background = 2130837828;
    public static final int topbar_basket = 2130837829;
    /**
     * The five numbered basket variants, v1 to v5, take the five values directly after plain
     * topbar_basket (2130837829), ending at topbar_basket_v5 2130837834.
     */
    public static final int topbar_basket_v1 = 2130837830;
    public static final int topbar_basket_v2 = 2130837831;
    public static final int topbar_basket_v3 = 2130837832;
    public static final int topbar_basket_v4 = 2130837833;
    public static final int topbar_basket_v5 = 2130837834;
    public static final int topbar_duplicate = 2130837835;
    public static final int topbar_merge = 2130837836;
    public static final int topbar_share = 2130837837;
    public static final int topbar_trash = 2130837838;
    /**
     * This is the highest value in the table; a later entry appended in this order would need a
     * value above 2130837839.
     */
    public static final int widget_scan_icon = 2130837839;

    static {
        // This runs once during class initialization, before any read of fm_picture_boarder
        // returns. Removing it leaves the blank final unassigned, which fails compilation, and a
        // second assignment would also fail. It writes 2130837675, the one value missing from the
        // fm run above.
        fm_picture_boarder = 2130837675;
    }
}
