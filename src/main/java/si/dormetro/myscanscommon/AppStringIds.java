/*
 * Holds int identifiers for the app's text strings, one public static final constant per string.
 * Callers pass them to Android APIs that take a string resource id, such as Activity.getString and
 * the title, message and button setters of AlertDialog.Builder used by RatingDialog. There is no
 * state or logic. Each field is a compile-time constant, so Java copies its value into every class
 * that reads it, and a changed value reaches those classes only when they are recompiled.
 */
package si.dormetro.myscanscommon;

/**
 * Declared final so nothing can extend it; it only holds the constants below, and none of them
 * depends on an instance.
 */
public final class AppStringIds
{
	/**
	 * From this constant through _TUTORIAL_QUICK_TITLE_3_ the values count up by one per line,
	 * from 2131361792 to 2131362068, with _DLG_OCR_ as the one exception. A constant added inside
	 * this run cannot simply take the next number, because the following line already holds it.
	 */
	public static final int APP_OF_THE_DAY = 2131361792;
	public static final int Add = 2131361793;
	public static final int Add_page = 2131361794;
	public static final int Adjust = 2131361795;
	public static final int Agree = 2131361796;
	public static final int Albums = 2131361797;
	public static final int All = 2131361798;
	public static final int All_folders_are_locked = 2131361799;
	public static final int Annotate = 2131361800;
	public static final int Are_you_sure_you_want_to_delete_stamp_signature_ = 2131361801;
	public static final int Attaching_file__d_of__d = 2131361802;
	public static final int Attaching_files_to_Email___ = 2131361803;
	public static final int Attaching_image__d_of__d = 2131361804;
	public static final int Attaching_images_to_Email___ = 2131361805;
	public static final int Auto = 2131361806;
	public static final int Auto_tone = 2131361807;
	public static final int BAndW = 2131361808;
	public static final int Back = 2131361809;
	public static final int Blur = 2131361810;
	public static final int Borders = 2131361811;
	public static final int Brightness = 2131361812;
	public static final int Cancel = 2131361813;
	public static final int Clear = 2131361814;
	public static final int Clear_password = 2131361815;
	public static final int Close = 2131361816;
	public static final int Close_tutorial = 2131361817;
	public static final int Color = 2131361818;
	public static final int Continue_using_iCloud = 2131361819;
	public static final int Contrast = 2131361820;
	public static final int Copy_text = 2131361821;
	public static final int Create_ = 2131361822;
	public static final int Create_Document = 2131361823;
	public static final int Create_File = 2131361824;
	public static final int Create_Folder = 2131361825;
	public static final int Create_New = 2131361826;
	public static final int Creating_archive = 2131361827;
	public static final int Crop = 2131361828;
	public static final int Default = 2131361829;
	public static final int Delete = 2131361830;
	/**
	 * Names that differ only by trailing underscores are separate constants with adjacent values.
	 * Examples are Delete and Delete____, Duplicate and Duplicate____, Merge and Merge____, and
	 * Share and Share_. Here Delete is 2131361830 and Delete____ is 2131361831, so swapping one
	 * name for the other selects a different string.
	 */
	public static final int Delete____ = 2131361831;
	public static final int Delete_current_page_ = 2131361832;
	public static final int Delete_from_iCloud = 2131361833;
	public static final int Delete_stamp_signature_ = 2131361834;
	public static final int Detecting_edges = 2131361835;
	public static final int Disagree = 2131361836;
	public static final int Discard_Changes = 2131361837;
	public static final int Document = 2131361838;
	public static final int Document_language = 2131361839;
	public static final int Documents = 2131361840;
	public static final int Done = 2131361841;
	public static final int Download = 2131361842;
	public static final int Downloading = 2131361843;
	public static final int Dropbox = 2131361844;
	public static final int Duplicate = 2131361845;
	public static final int Duplicate____ = 2131361846;
	public static final int Edit = 2131361847;
	public static final int Edit_Stamp = 2131361848;
	public static final int Email = 2131361849;
	public static final int Enable_iCloud = 2131361850;
	public static final int Enter_a_passcode = 2131361851;
	public static final int Enter_your_passcode = 2131361852;
	public static final int Enter_your_pattern = 2131361853;
	public static final int Eraser = 2131361854;
	public static final int Error = 2131361855;
	public static final int File = 2131361856;
	public static final int Files = 2131361857;
	public static final int Filter = 2131361858;
	public static final int Filtering_image = 2131361859;
	public static final int Find_in_document = 2131361860;
	public static final int Folder = 2131361861;
	public static final int FolderLockUnlockMSG = 2131361862;
	public static final int Folder_is_locked = 2131361863;
	public static final int Folders = 2131361864;
	public static final int Friday = 2131361865;
	public static final int Gray = 2131361866;
	public static final int Grayscale = 2131361867;
	public static final int Help = 2131361868;
	public static final int Images = 2131361869;
	public static final int Import_PDF = 2131361870;
	public static final int Importing_documents = 2131361871;
	public static final int Info = 2131361872;
	public static final int Intensity = 2131361873;
	public static final int Invalid_Rectangle = 2131361874;
	public static final int Join = 2131361875;
	public static final int Keep_on_iCloud = 2131361876;
	public static final int Last_Photo = 2131361877;
	public static final int Later = 2131361878;
	public static final int Library = 2131361879;
	public static final int Lighten = 2131361880;
	public static final int Mail = 2131361881;
	public static final int Merge = 2131361882;
	public static final int Merge____ = 2131361883;
	public static final int Migrate = 2131361884;
	public static final int Migrate_Documents = 2131361885;
	public static final int Migrate_Projects = 2131361886;
	public static final int Monday = 2131361887;
	public static final int Moving_file__d_of__d = 2131361888;
	public static final int Moving_stamps_and_signatures = 2131361889;
	public static final int New_Document = 2131361890;
	public static final int New_File = 2131361891;
	public static final int New_Folder = 2131361892;
	public static final int Newsletter = 2131361893;
	public static final int No = 2131361894;
	public static final int Notes_ = 2131361895;
	public static final int Nothing_found = 2131361896;
	public static final int OCR_LANG = 2131361897;
	public static final int OCR_in_progress = 2131361898;
	public static final int OK = 2131361899;
	public static final int Off = 2131361900;
	public static final int On = 2131361901;
	public static final int Opacity = 2131361902;
	public static final int Open_PDF_in___ = 2131361903;
	public static final int Options = 2131361904;
	public static final int Original = 2131361905;
	public static final int PDF = 2131361906;
	public static final int PDF_Search = 2131361907;
	public static final int Pages = 2131361908;
	public static final int Passcode = 2131361909;
	public static final int Passcodes_did_not_match_Try_again = 2131361910;
	public static final int Pattern = 2131361911;
	public static final int Pattern_must_be_at_least_3_points_long = 2131361912;
	public static final int Patterns_did_not_match__Try_again_ = 2131361913;
	public static final int Pen = 2131361914;
	public static final int Photo_Library = 2131361915;
	public static final int Photos = 2131361916;
	public static final int Preparing_to_attach_files_to_Email___ = 2131361917;
	public static final int Preparing_to_attach_images_to_Email___ = 2131361918;
	public static final int Preparing_to_save_images_to_Photo_Library___ = 2131361919;
	public static final int Print = 2131361920;
	public static final int Project = 2131361921;
	public static final int Re_enter_your_passcode = 2131361922;
	public static final int Re_set_your_pattern = 2131361923;
	public static final int Remove_Ads = 2131361924;
	public static final int Remove_folder_limitation = 2131361925;
	public static final int Remove_folder_lock = 2131361926;
	public static final int Remove_watermark = 2131361927;
	public static final int Remove_watermark___Unlock_annotate = 2131361928;
	public static final int Rename_Document = 2131361929;
	public static final int Rename_File = 2131361930;
	public static final int Rename_Folder = 2131361931;
	public static final int Required = 2131361932;
	public static final int Restore_purchase = 2131361933;
	public static final int Rotate = 2131361934;
	public static final int SPECIAL_OFFER = 2131361935;
	public static final int Saturday = 2131361936;
	public static final int Save_Changes = 2131361937;
	public static final int Saving_image = 2131361938;
	public static final int Saving_image__d_of__d = 2131361939;
	public static final int Saving_images_to_Photo_Library___ = 2131361940;
	public static final int Saving_page__d_of__d = 2131361941;
	public static final int Search = 2131361942;
	public static final int Search_all_folders = 2131361943;
	public static final int Select_Stamp_or_Signature = 2131361944;
	public static final int Select_a_Document = 2131361945;
	public static final int Select_a_File = 2131361946;
	public static final int Select_a_tool = 2131361947;
	public static final int Selected = 2131361948;
	public static final int Send = 2131361949;
	public static final int Set_a_pattern = 2131361950;
	public static final int Set_password = 2131361951;
	public static final int Share = 2131361952;
	public static final int Share_ = 2131361953;
	public static final int Share_As___ = 2131361954;
	public static final int Share_Plus = 2131361955;
	public static final int Sign = 2131361956;
	public static final int Size = 2131361957;
	public static final int Skip = 2131361958;
	public static final int Stamp = 2131361959;
	public static final int Stamps_And_Signatures = 2131361960;
	public static final int Sunday = 2131361961;
	/**
	 * Take_Photo and Take_photo differ only in letter case but hold different values, 2131361962
	 * and 2131361963. Java names are case sensitive, so each reference selects exactly one of
	 * them. Print and print, and Remove_Ads and remove_ads, are further such pairs, and their
	 * values lie far apart.
	 */
	public static final int Take_Photo = 2131361962;
	public static final int Take_photo = 2131361963;
	public static final int Tap_here_to_add_a_new_document_ = 2131361964;
	public static final int Tap_here_to_add_a_new_file_ = 2131361965;
	public static final int This_may_take_a_long_time_ = 2131361966;
	public static final int Thursday = 2131361967;
	public static final int To_import_files_from_My_Measures_this_document_will_be_saved_and_closed_ = 2131361968;
	public static final int To_import_files_from_My_Scans_this_document_will_be_saved_and_closed_ = 2131361969;
	public static final int Today = 2131361970;
	public static final int Tomorrow = 2131361971;
	public static final int Tools__Leica = 2131361972;
	public static final int Tuesday = 2131361973;
	public static final int UPGRADE___ = 2131361974;
	public static final int Unable_to_download____language_file = 2131361975;
	public static final int Unable_to_import_file___ = 2131361976;
	public static final int Unlock = 2131361977;
	public static final int Unlock_annotate = 2131361978;
	public static final int Unlock_annotate_for___ = 2131361979;
	public static final int Untitled = 2131361980;
	public static final int Upgrade = 2131361981;
	public static final int Upgrade_to_PRO_version = 2131361982;
	public static final int Use = 2131361983;
	public static final int Use_iCloud = 2131361984;
	public static final int View_in_App_Store = 2131361985;
	public static final int Wednesday = 2131361986;
	public static final int Wrong_password = 2131361987;
	public static final int Yes = 2131361988;
	public static final int Yesterday = 2131361989;
	public static final int Zoom__Snap = 2131361990;
	/**
	 * The values of the _DLG_ constants follow the alphabetical order of their names, apart from
	 * _DLG_OCR_. _DLG_OCR1_ and _DLG_OCR1__ differ only by one trailing underscore and are two
	 * distinct ids.
	 */
	public static final int _DLG_ANNOTATE_ = 2131361991;
	public static final int _DLG_ANNOTATE_DISCARD_ = 2131361992;
	public static final int _DLG_ANNOTATE_UNLOCKED_ = 2131361993;
	public static final int _DLG_FILE_LIMIT_ = 2131361994;
	public static final int _DLG_FILE_LIMIT_REMOVED_ = 2131361995;
	public static final int _DLG_FROM_ICLOUD_ = 2131361996;
	public static final int _DLG_FROM_ICLOUD_ERR_ = 2131361997;
	public static final int _DLG_FROM_ICLOUD_MOVE_ = 2131361998;
	public static final int _DLG_HELP_ERROR_ = 2131361999;
	public static final int _DLG_ICLOUD_ = 2131362000;
	public static final int _DLG_ICLOUD_ACCESS_ERR_ = 2131362001;
	public static final int _DLG_MIGRATE_ = 2131362002;
	public static final int _DLG_NEWSLETTER_ = 2131362003;
	public static final int _DLG_NO_ICLOUD_ = 2131362004;
	public static final int _DLG_NO_MAIL_ = 2131362005;
	public static final int _DLG_OBJECT_LIMIT_ = 2131362006;
	public static final int _DLG_OCR1_ = 2131362007;
	public static final int _DLG_OCR1__ = 2131362008;
	public static final int _DLG_OCR2_ = 2131362009;
	/**
	 * _DLG_OCR_ breaks the one-per-line run: its value 2131362176 lies beyond every other constant
	 * in this class, directly after the auth_client_ values. The next line resumes the run at
	 * 2131362010, one above _DLG_OCR2_.
	 */
	public static final int _DLG_OCR_ = 2131362176;
	public static final int _DLG_REBUILD_XML_ = 2131362010;
	public static final int _DLG_STOP_ICLOUD2_ = 2131362011;
	public static final int _DLG_STOP_ICLOUD_ = 2131362012;
	public static final int _DLG_TAKE_PHOTO_ = 2131362013;
	public static final int _DLG_TO_ICLOUD_ = 2131362014;
	public static final int _DLG_TO_ICLOUD_ERR_ = 2131362015;
	public static final int _DLG_TO_ICLOUD_MOVE_ = 2131362016;
	public static final int _DLG_WATERMARK_ = 2131362017;
	public static final int _DLG_WATERMARK_REMOVED_ = 2131362018;
	public static final int _PHOTO_ALBUM_ACCESS_IOS5_ = 2131362019;
	public static final int _PHOTO_ALBUM_ACCESS_IOS6_ = 2131362020;
	/**
	 * Each numbered _TUTORIAL_ TITLE constant has a TEXT constant with the same number, alongside
	 * one MAIN_TITLE per group. The ANNOTATE, DOC and FM groups run from 1 to 6, and QUICK runs
	 * from 1 to 3.
	 */
	public static final int _TUTORIAL_ANNOTATE_MAIN_TITLE_ = 2131362021;
	public static final int _TUTORIAL_ANNOTATE_TEXT_1_ = 2131362022;
	public static final int _TUTORIAL_ANNOTATE_TEXT_2_ = 2131362023;
	public static final int _TUTORIAL_ANNOTATE_TEXT_3_ = 2131362024;
	public static final int _TUTORIAL_ANNOTATE_TEXT_4_ = 2131362025;
	public static final int _TUTORIAL_ANNOTATE_TEXT_5_ = 2131362026;
	public static final int _TUTORIAL_ANNOTATE_TEXT_6_ = 2131362027;
	public static final int _TUTORIAL_ANNOTATE_TITLE_1_ = 2131362028;
	public static final int _TUTORIAL_ANNOTATE_TITLE_2_ = 2131362029;
	public static final int _TUTORIAL_ANNOTATE_TITLE_3_ = 2131362030;
	public static final int _TUTORIAL_ANNOTATE_TITLE_4_ = 2131362031;
	public static final int _TUTORIAL_ANNOTATE_TITLE_5_ = 2131362032;
	public static final int _TUTORIAL_ANNOTATE_TITLE_6_ = 2131362033;
	public static final int _TUTORIAL_DOC_MAIN_TITLE_ = 2131362034;
	public static final int _TUTORIAL_DOC_TEXT_1_ = 2131362035;
	public static final int _TUTORIAL_DOC_TEXT_2_ = 2131362036;
	public static final int _TUTORIAL_DOC_TEXT_3_ = 2131362037;
	public static final int _TUTORIAL_DOC_TEXT_4_ = 2131362038;
	public static final int _TUTORIAL_DOC_TEXT_5_ = 2131362039;
	public static final int _TUTORIAL_DOC_TEXT_6_ = 2131362040;
	/**
	 * _TUTORIAL_DOC_TEXT_6_FREE_ is the only TEXT constant without a TITLE of the same suffix. It
	 * sits between the DOC texts and titles and takes the value right after _TUTORIAL_DOC_TEXT_6_.
	 */
	public static final int _TUTORIAL_DOC_TEXT_6_FREE_ = 2131362041;
	public static final int _TUTORIAL_DOC_TITLE_1_ = 2131362042;
	public static final int _TUTORIAL_DOC_TITLE_2_ = 2131362043;
	public static final int _TUTORIAL_DOC_TITLE_3_ = 2131362044;
	public static final int _TUTORIAL_DOC_TITLE_4_ = 2131362045;
	public static final int _TUTORIAL_DOC_TITLE_5_ = 2131362046;
	public static final int _TUTORIAL_DOC_TITLE_6_ = 2131362047;
	public static final int _TUTORIAL_FM_MAIN_TITLE_ = 2131362048;
	public static final int _TUTORIAL_FM_TEXT_1_ = 2131362049;
	public static final int _TUTORIAL_FM_TEXT_2_ = 2131362050;
	public static final int _TUTORIAL_FM_TEXT_3_ = 2131362051;
	public static final int _TUTORIAL_FM_TEXT_4_ = 2131362052;
	public static final int _TUTORIAL_FM_TEXT_5_ = 2131362053;
	public static final int _TUTORIAL_FM_TEXT_6_ = 2131362054;
	public static final int _TUTORIAL_FM_TITLE_1_ = 2131362055;
	public static final int _TUTORIAL_FM_TITLE_2_ = 2131362056;
	public static final int _TUTORIAL_FM_TITLE_3_ = 2131362057;
	public static final int _TUTORIAL_FM_TITLE_4_ = 2131362058;
	public static final int _TUTORIAL_FM_TITLE_5_ = 2131362059;
	public static final int _TUTORIAL_FM_TITLE_6_ = 2131362060;
	/**
	 * _TUTORIAL_NO_INTERNET_ belongs to no numbered group and sits alone between the FM and QUICK
	 * groups.
	 */
	public static final int _TUTORIAL_NO_INTERNET_ = 2131362061;
	public static final int _TUTORIAL_QUICK_MAIN_TITLE_ = 2131362062;
	public static final int _TUTORIAL_QUICK_TEXT_1_ = 2131362063;
	public static final int _TUTORIAL_QUICK_TEXT_2_ = 2131362064;
	public static final int _TUTORIAL_QUICK_TEXT_3_ = 2131362065;
	public static final int _TUTORIAL_QUICK_TITLE_1_ = 2131362066;
	public static final int _TUTORIAL_QUICK_TITLE_2_ = 2131362067;
	public static final int _TUTORIAL_QUICK_TITLE_3_ = 2131362068;
	/**
	 * From app_name on, the values no longer count up by one per line. app_name skips two values
	 * after 2131362068, and later declarations jump ahead or back, so neither line order nor
	 * neighbouring values give the value of a constant here.
	 */
	public static final int app_name = 2131362071;
	/**
	 * The appbook_ constants, 2131362072 to 2131362080, are the ones RatingDialog reads. title,
	 * msg, noThanks, later and send build the rating prompt, and helpUsImprove, improve_desc,
	 * improve_email and improve_noThanks build the feedback prompt that a rating below 4 leads to.
	 */
	public static final int appbook_helpUsImprove = 2131362072;
	public static final int appbook_improve_desc = 2131362073;
	public static final int appbook_improve_email = 2131362074;
	public static final int appbook_improve_noThanks = 2131362075;
	public static final int appbook_later = 2131362076;
	/**
	 * Passed straight to setMessage, so unlike the title it appears exactly as stored.
	 * showRatingDialog centers it after the dialog is shown.
	 */
	public static final int appbook_msg = 2131362077;
	public static final int appbook_noThanks = 2131362078;
	/**
	 * Labels the positive button of the rating prompt; showRatingDialog hides this button right
	 * after showing the dialog, and RatingSendListener is its handler.
	 */
	public static final int appbook_send = 2131362079;
	/**
	 * RatingDialog resolves this with getString and appends " My Scans?" in code, so the stored
	 * text forms only the first part of the dialog title. appbook_helpUsImprove is joined the same
	 * way, with " My Scans" and no question mark.
	 */
	public static final int appbook_title = 2131362080;
	/**
	 * The six auth_client_ values, 2131362170 to 2131362175, are placed here by name but are
	 * numerically above every other constant except _DLG_OCR_.
	 */
	public static final int auth_client_needs_enabling_title = 2131362170;
	public static final int auth_client_needs_installation_title = 2131362171;
	public static final int auth_client_needs_update_title = 2131362172;
	public static final int auth_client_play_services_err_notification_msg = 2131362173;
	public static final int auth_client_requested_by_msg = 2131362174;
	public static final int auth_client_using_bad_version_title = 2131362175;
	/**
	 * buy takes 2131362081, right after appbook_title. cameraNotAvailable takes the next value,
	 * and the common_google_play_services_ run starts 28 values later, at 2131362110.
	 */
	public static final int buy = 2131362081;
	public static final int cameraNotAvailable = 2131362082;
	/**
	 * From here through error_loading_this_file the values again count up by one per line, from
	 * 2131362110 to 2131362136. This run covers the common_google_play_services_ and
	 * common_signin_ constants and copy.
	 */
	public static final int common_google_play_services_enable_button = 2131362110;
	public static final int common_google_play_services_enable_text = 2131362111;
	public static final int common_google_play_services_enable_title = 2131362112;
	public static final int common_google_play_services_error_notification_requested_by_msg = 2131362113;
	public static final int common_google_play_services_install_button = 2131362114;
	public static final int common_google_play_services_install_text_phone = 2131362115;
	public static final int common_google_play_services_install_text_tablet = 2131362116;
	public static final int common_google_play_services_install_title = 2131362117;
	public static final int common_google_play_services_invalid_account_text = 2131362118;
	public static final int common_google_play_services_invalid_account_title = 2131362119;
	public static final int common_google_play_services_needs_enabling_title = 2131362120;
	public static final int common_google_play_services_network_error_text = 2131362121;
	public static final int common_google_play_services_network_error_title = 2131362122;
	public static final int common_google_play_services_notification_needs_installation_title = 2131362123;
	public static final int common_google_play_services_notification_needs_update_title = 2131362124;
	public static final int common_google_play_services_notification_ticker = 2131362125;
	public static final int common_google_play_services_unknown_issue = 2131362126;
	public static final int common_google_play_services_unsupported_date_text = 2131362127;
	public static final int common_google_play_services_unsupported_text = 2131362128;
	public static final int common_google_play_services_unsupported_title = 2131362129;
	public static final int common_google_play_services_update_button = 2131362130;
	public static final int common_google_play_services_update_text = 2131362131;
	public static final int common_google_play_services_update_title = 2131362132;
	public static final int common_signin_button_text = 2131362133;
	public static final int common_signin_button_text_long = 2131362134;
	public static final int copy = 2131362135;
	public static final int error_loading_this_file = 2131362136;
	/**
	 * After error_loading_this_file the values skip by uneven steps. For example, 2131362136 is
	 * followed by gallery at 2131362139, and mailIsNotValid at 2131362145 is followed by print at
	 * 2131362151.
	 */
	public static final int gallery = 2131362139;
	public static final int iCloud_Backup = 2131362140;
	public static final int iCloud_Sync = 2131362141;
	public static final int loading = 2131362142;
	public static final int mailIsNotValid = 2131362145;
	/**
	 * Lower-case print is a different id from Print: 2131362151 against 2131361920.
	 */
	public static final int print = 2131362151;
	public static final int processing_image = 2131362152;
	/**
	 * remove_ads differs from Remove_Ads only in case; their values are 2131362154 and 2131361924.
	 */
	public static final int remove_ads = 2131362154;
	public static final int removes_adds_and_folder = 2131362155;
	public static final int saving_images_to_gallery = 2131362156;
	public static final int saving_pages = 2131362157;
	public static final int title_activity_camera = 2131362162;
	public static final int title_activity_cropper = 2131362163;
	public static final int unlock_all = 2131362164;
	/**
	 * Though declared last, this is not the largest value; _DLG_OCR_ and the auth_client_
	 * constants are higher.
	 */
	public static final int wallet_buy_button_place_holder = 2131362167;
}
