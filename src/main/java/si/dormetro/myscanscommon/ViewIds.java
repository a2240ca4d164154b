/*
 * Maps view names to fixed int values that all share the upper 16 bits 0x7f08, as public static
 * final fields read by class name. Fields are listed by name, not by value, so neighbouring lines
 * rarely hold neighbouring numbers. Fields that belong to one screen element often take
 * consecutive values that lie scattered across the list. Five fields are blank finals assigned in
 * the static initializer at the end; callers read those from the class at run time instead of
 * getting a copied value, and the first such read runs the initializer.
 */
package si.dormetro.myscanscommon;

/**
 * Final blocks subclassing; nothing here is instance state, so all access goes through the static
 * fields.
 */
public final class ViewIds {
    /**
     * The lowest values start here, and the next one, 0x7f080002, belongs to text1 far down the
     * list, so a field's position in this file says nothing about its value.
     */
    public static final int action_flip = 0x7f080000;
    public static final int action_next = 0x7f080001;
    /**
     * Name order and value order disagree even for adjacent fields: ad_banner_view holds
     * 0x7f080044, while ad_stub, listed after it, holds the smaller 0x7f080043.
     */
    public static final int ad_banner_view = 0x7f080044;
    public static final int ad_stub = 0x7f080043;
    public static final int add_document_button = 0x7f0800cf;
    public static final int add_folder_button = 0x7f0800d0;
    public static final int all_folders_locked = 0x7f0800a2;
    public static final int alwaysScroll = 0x7f080003;
    /**
     * The annotation tab fields form one run of values: annotationTabBg 0x7f080059,
     * annotationTabsLayout 0x7f08005a, horizontalScrollView 0x7f08005b, annotationBottomLayout
     * 0x7f08005c, then the text image, text title and select image at 0x7f08005d through
     * 0x7f08005f.
     */
    public static final int annotationBottomLayout = 0x7f08005c;
    public static final int annotationSelectImage = 0x7f08005f;
    public static final int annotationTabBg = 0x7f080059;
    public static final int annotationTabTextImage = 0x7f08005d;
    public static final int annotationTabTextTitle = 0x7f08005e;
    public static final int annotationTabsLayout = 0x7f08005a;
    /**
     * The save-dialog run from 0x7f080060 to 0x7f080065 interleaves with fm_ fields: the dialog
     * layout at 0x60, fm_alert_dialog_text at 0x61, discard at 0x62, save at 0x63, fm_dialog_line
     * at 0x64 and cancel at 0x65.
     */
    public static final int annotation_dialog_cancel = 0x7f080065;
    public static final int annotation_dialog_discard = 0x7f080062;
    public static final int annotation_dialog_save = 0x7f080063;
    public static final int annotation_save_dialog_layout = 0x7f080060;
    public static final int any = 0x7f080006;
    /**
     * Blank final: the static block must assign it exactly once, and its value 0x7f08007b sits
     * just below file_main_layout at 0x7f08007c. It is not a constant expression, so it cannot be
     * a switch case label.
     */
    public static final int appbook_ratingBar;
    public static final int back = 0x7f080007;
    public static final int book_now = 0x7f080024;
    public static final int bottom = 0x7f080009;
    public static final int bottomToolBar = 0x7f08003b;
    public static final int bottomToolbarLayout = 0x7f08004a;
    public static final int button = 0x7f0800c8;
    public static final int button2 = 0x7f0800c9;
    /**
     * The camera fields run unbroken from cameraButtonsLayout at 0x7f08002c through viewEdgesOnOff
     * at 0x7f080032. After that come back at 0x7f080033, imageButtonTakePhoto at 0x7f080034,
     * relativeLayoutCameraUse at 0x7f080035 and buttonCameraUse at 0x7f080036, then
     * textViewTakenPhotos at 0x7f080037.
     */
    public static final int buttonCameraBack = 0x7f080033;
    public static final int buttonCameraUse = 0x7f080036;
    public static final int buttonCancel = 0x7f080083;
    public static final int buttonClear = 0x7f080055;
    public static final int buttonCreateNewSign = 0x7f08011c;
    public static final int buttonDone = 0x7f080054;
    public static final int buttonEditStamp = 0x7f08011b;
    public static final int buttonStampPopupEdit = 0x7f080117;
    public static final int buttonTakePhoto = 0x7f08011a;
    /**
     * buyButton at 0x7f080020 and selectionDetails at 0x7f080021 sit inside the run of mostly
     * lower-case names from 0x7f080004 to 0x7f080023, so a field's naming style does not predict
     * its range either.
     */
    public static final int buyButton = 0x7f080020;
    public static final int buy_item_button = 0x7f0800fa;
    public static final int buy_now = 0x7f080025;
    public static final int buy_with_google = 0x7f080026;
    public static final int cameraButtonsLayout = 0x7f08002c;
    public static final int cameraFrame = 0x7f08002d;
    public static final int center = 0x7f08000a;
    public static final int center_horizontal = 0x7f08000b;
    public static final int center_vertical = 0x7f08000c;
    public static final int classic = 0x7f080027;
    public static final int clip_horizontal = 0x7f08000d;
    public static final int clip_vertical = 0x7f08000e;
    public static final int close_purchase_screen = 0x7f0800f2;
    public static final int color_layer = 0x7f08003f;
    public static final int colors_list = 0x7f0800ac;
    public static final int cropImage = 0x7f08003c;
    public static final int date_modified = 0x7f080080;
    public static final int disabled = 0x7f080004;
    public static final int edgeDetectionView = 0x7f08002e;
    public static final int editTextNewNameFileManager = 0x7f080082;
    public static final int editTextNewNameMyScans = 0x7f0800c1;
    /**
     * Blank final: its value 0x7f0800c7 falls between textViewBottomOrientation at 0x7f0800c6 and
     * button at 0x7f0800c8.
     */
    public static final int editTextNewsletter;
    public static final int end = 0x7f08000f;
    /**
     * The file row fields take 0x7f08007c to 0x7f080080 in the order main layout, title,
     * thumbnail, checkbox, date_modified.
     */
    public static final int file_checkbox = 0x7f08007f;
    public static final int file_main_layout = 0x7f08007c;
    public static final int file_thumbnail = 0x7f08007e;
    public static final int file_title = 0x7f08007d;
    public static final int files_list = 0x7f0800a0;
    public static final int fill = 0x7f080010;
    public static final int fill_horizontal = 0x7f080011;
    public static final int fill_vertical = 0x7f080012;
    public static final int fm_alert_dialog_text = 0x7f080061;
    public static final int fm_dialog_line = 0x7f080064;
    public static final int fm_dialog_no = 0x7f080093;
    public static final int fm_dialog_yes = 0x7f080092;
    /**
     * The folder row fields fill 0x7f080094 to 0x7f080099 in the order main layout, open icon,
     * title wrapper, closed icon, title, checkbox. folder_list follows at 0x7f08009a.
     */
    public static final int folder_checkbox = 0x7f080099;
    public static final int folder_icon_closed = 0x7f080097;
    public static final int folder_icon_open = 0x7f080095;
    public static final int folder_list = 0x7f08009a;
    public static final int folder_main_layout = 0x7f080094;
    public static final int folder_title = 0x7f080098;
    public static final int folder_title_wrapper = 0x7f080096;
    public static final int folders = 0x7f080046;
    public static final int folders_wrapper = 0x7f080045;
    public static final int fragmentNavigationBars = 0x7f0800be;
    public static final int fragmentPageSelect = 0x7f0800bc;
    public static final int fragmentPageViewer = 0x7f0800bd;
    public static final int front = 0x7f080008;
    public static final int galleryLayout = 0x7f08010c;
    public static final int grayscale = 0x7f080028;
    /**
     * help_web_view and help_progress hold 0x7f08009e and 0x7f08009f, and the icon fields hold
     * 0x7f0800a3 to 0x7f0800a6. The values between them go to files_list, tap_to_add and
     * all_folders_locked.
     */
    public static final int help_icon_closed = 0x7f0800a6;
    public static final int help_icon_layout = 0x7f0800a3;
    public static final int help_icon_open = 0x7f0800a4;
    public static final int help_progress = 0x7f08009f;
    public static final int help_title = 0x7f0800a5;
    public static final int help_web_view = 0x7f08009e;
    public static final int holo_dark = 0x7f08001b;
    public static final int holo_light = 0x7f08001c;
    public static final int horizontalScrollView = 0x7f08005b;
    public static final int hybrid = 0x7f080017;
    public static final int imageButtonTakePhoto = 0x7f080034;
    public static final int imageView = 0x7f080038;
    public static final int imageView1 = 0x7f080109;
    public static final int imageView2 = 0x7f0800e0;
    public static final int imageView3 = 0x7f08010d;
    public static final int imageViewCancel = 0x7f08004d;
    public static final int imageViewColorBlack = 0x7f080050;
    public static final int imageViewColorBlue = 0x7f080051;
    public static final int imageViewColorRed = 0x7f080052;
    public static final int imageViewColorWhite = 0x7f080053;
    public static final int imageViewDelete = 0x7f080116;
    /**
     * Each filter takes three consecutive values in the order layout, image, text: Lighten
     * 0x7f080084 to 0x86, AutoTone 0x87 to 0x89, BW 0x8a to 0x8c, Grayscale 0x8d to 0x8f. Original
     * follows the same pattern apart from the others, at 0x7f080056 to 0x58.
     */
    public static final int imageViewFiltersAutoTone = 0x7f080088;
    public static final int imageViewFiltersBW = 0x7f08008b;
    public static final int imageViewFiltersGrayscale = 0x7f08008e;
    public static final int imageViewFiltersLighten = 0x7f080085;
    public static final int imageViewFiltersOriginal = 0x7f080057;
    public static final int imageViewIndicator = 0x7f08010e;
    /**
     * Blank final: its value 0x7f0800ca falls between button2 at 0x7f0800c9 and
     * myHorizontalListView at 0x7f0800cb.
     */
    public static final int imageViewMail;
    public static final int imageViewPen = 0x7f08004e;
    public static final int imageViewPencil = 0x7f08004f;
    public static final int imageViewPhotoPreview = 0x7f080030;
    public static final int imageViewSignPreview = 0x7f08011d;
    public static final int imageViewStampItem = 0x7f080114;
    /**
     * Blank final: its value 0x7f0800ff falls between lock_icon at 0x7f0800fe and search_thumb at
     * 0x7f080100.
     */
    public static final int imageViewStartScanner;
    public static final int imageViewTest = 0x7f080039;
    public static final int imageViewToolBarItem = 0x7f080121;
    public static final int left = 0x7f080013;
    public static final int linearLayout = 0x7f080119;
    public static final int linearLayoutFilterAutoTone = 0x7f080087;
    public static final int linearLayoutFilterBW = 0x7f08008a;
    public static final int linearLayoutFilterGrayscale = 0x7f08008d;
    public static final int linearLayoutFilterLighten = 0x7f080084;
    public static final int linearLayoutFilterOriginal = 0x7f080056;
    public static final int linearLayoutStampItemBg = 0x7f080113;
    public static final int linearLayoutStampsList = 0x7f080118;
    public static final int lock_icon = 0x7f0800fe;
    public static final int magnifierView = 0x7f08003d;
    public static final int mailLayout = 0x7f080108;
    public static final int main = 0x7f08003e;
    public static final int mainView = 0x7f0800bb;
    public static final int match_parent = 0x7f080022;
    public static final int monochrome = 0x7f080029;
    public static final int myButtonLeft = 0x7f080123;
    public static final int myButtonRight = 0x7f080124;
    public static final int myHorizontalListView = 0x7f0800cb;
    public static final int new_alert_view_frame = 0x7f080090;
    public static final int new_alert_view_inner = 0x7f080091;
    public static final int newsletter = 0x7f0800c2;
    public static final int none = 0x7f080018;
    public static final int normal = 0x7f080005;
    public static final int pageOrderer1 = 0x7f080049;
    public static final int pageViewer = 0x7f0800cd;
    public static final int pager = 0x7f080042;
    public static final int pager_dots = 0x7f080041;
    public static final int pagesList1 = 0x7f080048;
    /**
     * Each group of four fields takes consecutive values: pass_field_1 to pass_field_4 hold
     * 0x7f0800ad to 0x7f0800b0, and pass_field_1_1 to pass_field_1_4 hold 0x7f0800b3 to
     * 0x7f0800b6. text_error and pass_fields_2 hold the two values in between.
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
    public static final int popup_EmailBtn = 0x7f0800d7;
    public static final int popup_GalleryBtn = 0x7f0800d4;
    public static final int popup_ImagesBtn = 0x7f0800d8;
    public static final int popup_OpenWithBtn = 0x7f0800d5;
    public static final int popup_mailBtn = 0x7f0800d3;
    public static final int popup_shareAsViews = 0x7f0800d6;
    public static final int popup_shareViews = 0x7f0800d2;
    public static final int popup_title = 0x7f0800d1;
    public static final int printLayout = 0x7f08010b;
    public static final int production = 0x7f08001d;
    public static final int progressBar = 0x7f080110;
    public static final int progressBar1 = 0x7f0800dc;
    /**
     * The purchase fields form one run from purchase_upgrade at 0x7f0800f0 to buy_item_button at
     * 0x7f0800fa. purchase_add_empty takes 0x7f0800f7, between add_sign and the item view.
     */
    public static final int purchase_add_empty = 0x7f0800f7;
    public static final int purchase_item_view_header = 0x7f0800f9;
    public static final int purchase_items_list = 0x7f0800f3;
    public static final int purchase_upgrade = 0x7f0800f0;
    public static final int purchase_upgrade_add_sign = 0x7f0800f6;
    public static final int purchase_upgrade_item_view = 0x7f0800f8;
    public static final int purchase_view_delimiter_low = 0x7f0800f4;
    public static final int purchase_view_footer = 0x7f0800f5;
    public static final int purchase_view_header = 0x7f0800f1;
    public static final int relativeLayout = 0x7f08004b;
    /**
     * Blank final: its value 0x7f0800c3 falls between newsletter at 0x7f0800c2 and textView at
     * 0x7f0800c4.
     */
    public static final int relativeLayoutBottom;
    public static final int relativeLayoutCameraUse = 0x7f080035;
    public static final int rename_field = 0x7f0800fd;
    public static final int rename_screen_view = 0x7f0800fb;
    public static final int rename_views = 0x7f080047;
    public static final int right = 0x7f080014;
    public static final int sandbox = 0x7f08001e;
    public static final int satellite = 0x7f080019;
    public static final int searchView = 0x7f080126;
    /**
     * The search box fields hold 0x7f08009b to 0x7f08009d. The search result fields hold
     * 0x7f080100 to 0x7f080106, from search_thumb through search_folder_title.
     */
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
    public static final int selectionDetails = 0x7f080021;
    public static final int stampCropView = 0x7f080112;
    public static final int stampCropViewLayout = 0x7f080111;
    public static final int start = 0x7f080015;
    public static final int strict_sandbox = 0x7f08001f;
    public static final int take_photo_button = 0x7f0800ce;
    public static final int takenPhotosHorizontalList1 = 0x7f08002f;
    public static final int tap_to_add = 0x7f0800a1;
    public static final int terrain = 0x7f08001a;
    public static final int text1 = 0x7f080002;
    public static final int textView = 0x7f0800c4;
    public static final int textView0 = 0x7f080107;
    public static final int textView1 = 0x7f08010a;
    public static final int textView2 = 0x7f0800c5;
    public static final int textView3 = 0x7f0800ee;
    public static final int textViewAutoTone = 0x7f080089;
    public static final int textViewBW = 0x7f08008c;
    public static final int textViewBottomOrientation = 0x7f0800c6;
    public static final int textViewGrayscale = 0x7f08008f;
    public static final int textViewLighten = 0x7f080086;
    public static final int textViewMessage = 0x7f0800da;
    public static final int textViewOriginal = 0x7f080058;
    public static final int textViewProgressMessage = 0x7f0800db;
    public static final int textViewStampItem = 0x7f080115;
    public static final int textViewTakenPhotos = 0x7f080037;
    public static final int textViewTitle = 0x7f080081;
    public static final int textViewToolBarItem = 0x7f080122;
    public static final int text_error = 0x7f0800b1;
    public static final int text_navodila = 0x7f0800ab;
    public static final int top = 0x7f080016;
    public static final int topBar = 0x7f080040;
    public static final int topNavigationBar = 0x7f08003a;
    /**
     * The top bar values split into two runs. topbar_viewmode, add, appbook and title hold
     * 0x7f0800b7 to 0x7f0800ba. topbar_fragment at 0x7f080125 begins the second run, which ends at
     * topbar_doneBtn, 0x7f080133, with searchView at 0x7f080126 inside it.
     */
    public static final int topbar_add = 0x7f0800b8;
    public static final int topbar_appbook = 0x7f0800b9;
    public static final int topbar_basket = 0x7f08012c;
    public static final int topbar_cancelBtn = 0x7f080127;
    public static final int topbar_cancelRenameBtn = 0x7f08012a;
    public static final int topbar_cancel_lock_btn = 0x7f0800a8;
    public static final int topbar_doneBtn = 0x7f080133;
    public static final int topbar_doneRenameButttn = 0x7f08012b;
    public static final int topbar_duplicate = 0x7f08012f;
    public static final int topbar_editBtn = 0x7f080132;
    public static final int topbar_editmode = 0x7f08012d;
    public static final int topbar_fragment = 0x7f080125;
    public static final int topbar_lock = 0x7f0800a7;
    public static final int topbar_merge = 0x7f080130;
    public static final int topbar_rename_title = 0x7f0800a9;
    public static final int topbar_renamemode = 0x7f080129;
    public static final int topbar_share = 0x7f08012e;
    public static final int topbar_title = 0x7f0800ba;
    public static final int topbar_trash = 0x7f080131;
    public static final int topbar_viewmode = 0x7f0800b7;
    public static final int topbar_web_back = 0x7f080128;
    public static final int touchView = 0x7f0800cc;
    public static final int upper_field = 0x7f0800fc;
    public static final int viewEdgesOnOff = 0x7f080032;
    public static final int viewOptionSelector = 0x7f080031;
    public static final int viewPointer = 0x7f08011e;
    public static final int viewSignatureWriter = 0x7f08004c;
    public static final int viewStampSelection = 0x7f080120;
    public static final int viewTopBar = 0x7f08011f;
    public static final int webview = 0x7f0800d9;
    public static final int wrap_content = 0x7f080023;

    static {
        // These assignments run once, during class initialization, and only a read of one of these
        // five fields forces that. The constant fields above are copied into callers, so reading
        // them never touches this class. A change here takes effect without recompiling callers; a
        // change to the constants above does not.
        appbook_ratingBar = 0x7f08007b;
        editTextNewsletter = 0x7f0800c7;
        imageViewMail = 0x7f0800ca;
        imageViewStartScanner = 0x7f0800ff;
        relativeLayoutBottom = 0x7f0800c3;
    }
}
