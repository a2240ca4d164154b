/*
 * Holds int id constants for views, ordered by name rather than by value, so neighbouring names
 * can have far-apart values. TopBarFragment uses the topbar_ entries both to find children under
 * its root and to tell clicks apart in onClick, which works only while those values differ. Each
 * field is a compile-time constant copied into the classes that read it.
 */
package si.dormetro.filemanager;

public final class ViewIds {
    public static final int action_flip = 0x7f080000;
    public static final int action_next = 0x7f080001;
    /**
     * Sorted by name: action_next 0x7f080001 is followed by ad_banner_view 0x7f080044 and ad_stub
     * 0x7f080043, whose values run backwards.
     */
    public static final int ad_banner_view = 0x7f080044;
    public static final int ad_stub = 0x7f080043;
    public static final int add_document_button = 0x7f0800cf;
    public static final int add_folder_button = 0x7f0800d0;
    /**
     * Shares its name with DrawableIds.all_folders_locked but not its value: 0x7f0800a2 here and
     * 0x7F020001 there.
     */
    public static final int all_folders_locked = 0x7f0800a2;
    public static final int appbook_ratingBar = 0x7f08007b;
    public static final int buttonCancel = 0x7f080083;
    public static final int buttonDone = 0x7f080054;
    public static final int buy_item_button = 0x7f0800fa;
    public static final int close_purchase_screen = 0x7f0800f2;
    public static final int color_layer = 0x7f08003f;
    public static final int colors_list = 0x7f0800ac;
    public static final int date_modified = 0x7f080080;
    public static final int editTextNewNameFileManager = 0x7f080082;
    public static final int file_checkbox = 0x7f08007f;
    public static final int file_main_layout = 0x7f08007c;
    public static final int file_thumbnail = 0x7f08007e;
    public static final int file_title = 0x7f08007d;
    public static final int files_list = 0x7f0800a0;
    public static final int fm_alert_dialog_text = 0x7f080061;
    public static final int fm_dialog_line = 0x7f080064;
    public static final int fm_dialog_no = 0x7f080093;
    public static final int fm_dialog_yes = 0x7f080092;
    public static final int folder_checkbox = 0x7f080099;
    public static final int folder_icon_closed = 0x7f080097;
    public static final int folder_icon_open = 0x7f080095;
    public static final int folder_list = 0x7f08009a;
    public static final int folder_main_layout = 0x7f080094;
    public static final int folder_title = 0x7f080098;
    public static final int folder_title_wrapper = 0x7f080096;
    public static final int folders = 0x7f080046;
    public static final int folders_wrapper = 0x7f080045;
    public static final int help_icon_closed = 0x7f0800a6;
    public static final int help_icon_layout = 0x7f0800a3;
    public static final int help_icon_open = 0x7f0800a4;
    public static final int help_progress = 0x7f08009f;
    public static final int help_title = 0x7f0800a5;
    public static final int help_web_view = 0x7f08009e;
    public static final int imageViewFiltersOriginal = 0x7f080057;
    public static final int linearLayoutFilterOriginal = 0x7f080056;
    public static final int lock_icon = 0x7f0800fe;
    public static final int main = 0x7f08003e;
    public static final int new_alert_view_frame = 0x7f080090;
    public static final int new_alert_view_inner = 0x7f080091;
    public static final int pager = 0x7f080042;
    public static final int pager_dots = 0x7f080041;
    /**
     * pass_field_1 to pass_field_4 are the consecutive values 0x7f0800ad to 0x7f0800b0, while
     * pass_field_1_1 to pass_field_1_4 are 0x7f0800b3 to 0x7f0800b6. The two sets do not overlap.
     */
    public static final int pass_field_1 = 0x7f0800ad;
    public static final int pass_field_1_1 = 0x7f0800b3;
    public static final int pass_field_1_2 = 0x7f0800b4;
    public static final int pass_field_1_3 = 0x7f0800b5;
    public static final int pass_field_1_4 = 0x7f0800b6;
    public static final int pass_field_2 = 0x7f0800ae;
    public static final int pass_field_3 = 0x7f0800af;
    public static final int pass_field_4 = 0x7f0800b0;
    public static final int pass_fields_1 = 0x7f0800aa;
    public static final int pass_fields_2 = 0x7f0800b2;
    /**
     * popup_EmailBtn 0x7f0800d7 and popup_mailBtn 0x7f0800d3 are separate ids even though their
     * names differ only slightly.
     */
    public static final int popup_EmailBtn = 0x7f0800d7;
    public static final int popup_GalleryBtn = 0x7f0800d4;
    public static final int popup_ImagesBtn = 0x7f0800d8;
    public static final int popup_OpenWithBtn = 0x7f0800d5;
    public static final int popup_mailBtn = 0x7f0800d3;
    public static final int popup_shareAsViews = 0x7f0800d6;
    public static final int popup_shareViews = 0x7f0800d2;
    public static final int popup_title = 0x7f0800d1;
    public static final int purchase_add_empty = 0x7f0800f7;
    public static final int purchase_item_view_header = 0x7f0800f9;
    public static final int purchase_items_list = 0x7f0800f3;
    public static final int purchase_upgrade = 0x7f0800f0;
    public static final int purchase_upgrade_add_sign = 0x7f0800f6;
    public static final int purchase_upgrade_item_view = 0x7f0800f8;
    public static final int purchase_view_delimiter_low = 0x7f0800f4;
    public static final int purchase_view_footer = 0x7f0800f5;
    public static final int purchase_view_header = 0x7f0800f1;
    public static final int rename_field = 0x7f0800fd;
    public static final int rename_screen_view = 0x7f0800fb;
    public static final int rename_views = 0x7f080047;
    public static final int searchView = 0x7f080126;
    public static final int search_box = 0x7f08009c;
    public static final int search_container = 0x7f080101;
    public static final int search_date = 0x7f080103;
    public static final int search_folder_container = 0x7f080104;
    public static final int search_folder_thumb = 0x7f080105;
    public static final int search_folder_title = 0x7f080106;
    public static final int search_text_nothing_found = 0x7f08009d;
    public static final int search_thumb = 0x7f080100;
    public static final int search_title = 0x7f080102;
    public static final int search_view = 0x7f08009b;
    public static final int take_photo_button = 0x7f0800ce;
    public static final int tap_to_add = 0x7f0800a1;
    public static final int text1 = 0x7f080002;
    public static final int textViewOriginal = 0x7f080058;
    public static final int textViewTitle = 0x7f080081;
    public static final int text_error = 0x7f0800b1;
    public static final int text_navodila = 0x7f0800ab;
    public static final int topBar = 0x7f080040;
    /**
     * topbar_add and topbar_basket are faded by TopBarFragment.setTopBarAlpha and hidden or shown
     * by its mode setters.
     */
    public static final int topbar_add = 0x7f0800b8;
    public static final int topbar_appbook = 0x7f0800b9;
    public static final int topbar_basket = 0x7f08012c;
    /**
     * topbar_cancelBtn, topbar_doneBtn and topbar_editBtn are the three ids TopBarFragment
     * registers for clicks. onClick compares the clicked view's id with them, so editBtn
     * 0x7f080132 and doneBtn 0x7f080133 must stay different for edit and done to reach separate
     * branches.
     */
    public static final int topbar_cancelBtn = 0x7f080127;
    public static final int topbar_cancelRenameBtn = 0x7f08012a;
    public static final int topbar_cancel_lock_btn = 0x7f0800a8;
    public static final int topbar_doneBtn = 0x7f080133;
    public static final int topbar_doneRenameButttn = 0x7f08012b;
    /**
     * topbar_duplicate, topbar_merge, topbar_share and topbar_trash are the buttons TopBarFragment
     * disables and dims to 30% when it creates its view.
     */
    public static final int topbar_duplicate = 0x7f08012f;
    public static final int topbar_editBtn = 0x7f080132;
    /**
     * TopBarFragment slides topbar_editmode in and out in setEditMode and hides or restores it in
     * setRenameMode.
     */
    public static final int topbar_editmode = 0x7f08012d;
    public static final int topbar_fragment = 0x7f080125;
    public static final int topbar_lock = 0x7f0800a7;
    public static final int topbar_merge = 0x7f080130;
    public static final int topbar_rename_title = 0x7f0800a9;
    /**
     * topbar_renamemode is the layout TopBarFragment.setRenameMode shows while renaming and hides
     * afterwards.
     */
    public static final int topbar_renamemode = 0x7f080129;
    public static final int topbar_share = 0x7f08012e;
    /**
     * topbar_title is cached by TopBarFragment for setTitle and also looked up again by id in its
     * mode setters.
     */
    public static final int topbar_title = 0x7f0800ba;
    public static final int topbar_trash = 0x7f080131;
    /**
     * topbar_viewmode fades out when TopBarFragment enters edit mode and fades back in when it
     * leaves.
     */
    public static final int topbar_viewmode = 0x7f0800b7;
    public static final int topbar_web_back = 0x7f080128;
    public static final int upper_field = 0x7f0800fc;
}
