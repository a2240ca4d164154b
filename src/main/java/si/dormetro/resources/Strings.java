/*
 * Holds the integer string resource IDs of the app, one public static final int per entry. Each is
 * a compile-time constant, so its value is copied into callers, and a change takes effect there
 * only after they are recompiled. Several names differ only in small spelling details, so callers
 * must use the exact name to reach the intended entry.
 */
package si.dormetro.resources;

/**
 * Wrapper for application string ID's.
 */
public final class Strings {

    /**
     * Entries run in plain character order of their names. Names starting with a capital come
     * first, from APP_OF_THE_DAY to Yes, then names with a leading underscore, then lower-case
     * names from app_name on, because capitals sort before the underscore and the underscore sorts
     * before lower case.
     */
    public final static int APP_OF_THE_DAY = 0x7f0a0000;
    public final static int Add = 0x7f0a0001;
    public final static int Add_page = 0x7f0a0002;
    public final static int Adjust = 0x7f0a0003;
    public final static int Agree = 0x7f0a0004;
    /**
     * Within that order the values rise from entry to entry, skipping numbers that no entry here
     * names, such as 0x7f0a0005 between Agree and All; the only value out of step is _DLG_OCR_.
     */
    public final static int All = 0x7f0a0006;
    public final static int Annotate = 0x7f0a0008;
    public final static int Are_you_sure_you_want_to_delete_stamp_signature_ = 0x7f0a0009;
    public final static int Attaching_file__d_of__d = 0x7f0a000a;
    public final static int Attaching_files_to_Email___ = 0x7f0a000b;
    public final static int Attaching_image__d_of__d = 0x7f0a000c;
    public final static int Attaching_images_to_Email___ = 0x7f0a000d;
    public final static int Auto = 0x7f0a000e;
    public final static int Auto_tone = 0x7f0a000f;
    public final static int BAndW = 0x7f0a0010;
    public final static int Back = 0x7f0a0011;
    public final static int Blur = 0x7f0a0012;
    public final static int Borders = 0x7f0a0013;
    public final static int Brightness = 0x7f0a0014;
    public final static int Cancel = 0x7f0a0015;
    public final static int Clear = 0x7f0a0016;
    public final static int Close_tutorial = 0x7f0a0019;
    public final static int Color = 0x7f0a001a;
    public final static int Contrast = 0x7f0a001c;
    public final static int Create_New = 0x7f0a0022;
    public final static int Crop = 0x7f0a0024;
    public final static int Delete = 0x7f0a0026;
    public final static int Delete_current_page_ = 0x7f0a0028;
    public final static int Delete_stamp_signature_ = 0x7f0a002a;
    public final static int Detecting_edges = 0x7f0a002b;
    public final static int Disagree = 0x7f0a002c;
    public final static int Discard_Changes = 0x7f0a002d;
    public final static int Document_language = 0x7f0a002f;
    public final static int Documents = 0x7f0a0030;
    public final static int Done = 0x7f0a0031;
    public final static int Download = 0x7f0a0032;
    public final static int Edit = 0x7f0a0037;
    public final static int Edit_Stamp = 0x7f0a0038;
    public final static int Email = 0x7f0a0039;
    public final static int Enable_iCloud = 0x7f0a003a;
    public final static int Eraser = 0x7f0a003e;
    public final static int Error = 0x7f0a003f;
    public final static int Filter = 0x7f0a0042;
    public final static int Filtering_image = 0x7f0a0043;
    public final static int Find_in_document = 0x7f0a0044;
    public final static int FolderLockUnlockMSG = 0x7f0a0046;
    public final static int Gray = 0x7f0a004a;
    public final static int Grayscale = 0x7f0a004b;
    public final static int Import_PDF = 0x7f0a004e;
    public final static int Info = 0x7f0a0050;
    public final static int Intensity = 0x7f0a0051;
    public final static int Invalid_Rectangle = 0x7f0a0052;
    public final static int Join = 0x7f0a0053;
    public final static int Later = 0x7f0a0056;
    public final static int Library = 0x7f0a0057;
    public final static int Lighten = 0x7f0a0058;
    public final static int Moving_stamps_and_signatures = 0x7f0a0061;
    public final static int Newsletter = 0x7f0a0065;
    public final static int No = 0x7f0a0066;
    public final static int OCR_LANG = 0x7f0a0069;
    public final static int OCR_in_progress = 0x7f0a006a;
    public final static int OK = 0x7f0a006b;
    public final static int Off = 0x7f0a006c;
    public final static int On = 0x7f0a006d;
    public final static int Opacity = 0x7f0a006e;
    public final static int Options = 0x7f0a0070;
    public final static int Original = 0x7f0a0071;
    public final static int Pages = 0x7f0a0074;
    public final static int Pen = 0x7f0a007a;
    public final static int Photo_Library = 0x7f0a007b;
    public final static int Preparing_to_attach_files_to_Email___ = 0x7f0a007d;
    public final static int Preparing_to_attach_images_to_Email___ = 0x7f0a007e;
    public final static int Preparing_to_save_images_to_Photo_Library___ = 0x7f0a007f;
    public final static int Remove_Ads = 0x7f0a0084;
    public final static int Remove_folder_lock = 0x7f0a0086;
    public final static int Remove_watermark = 0x7f0a0087;
    public final static int Remove_watermark___Unlock_annotate = 0x7f0a0088;
    public final static int Required = 0x7f0a008c;
    public final static int Restore_purchase = 0x7f0a008d;
    public final static int Rotate = 0x7f0a008e;
    public final static int SPECIAL_OFFER = 0x7f0a008f;
    public final static int Save_Changes = 0x7f0a0091;
    public final static int Saving_image = 0x7f0a0092;
    public final static int Saving_image__d_of__d = 0x7f0a0093;
    public final static int Saving_images_to_Photo_Library___ = 0x7f0a0094;
    public final static int Saving_page__d_of__d = 0x7f0a0095;
    public final static int Search = 0x7f0a0096;
    public final static int Select_Stamp_or_Signature = 0x7f0a0098;
    public final static int Select_a_tool = 0x7f0a009b;
    public final static int Send = 0x7f0a009d;
    public final static int Share = 0x7f0a00a0;
    public final static int Sign = 0x7f0a00a4;
    public final static int Size = 0x7f0a00a5;
    public final static int Skip = 0x7f0a00a6;
    public final static int Stamp = 0x7f0a00a7;
    public final static int Stamps_And_Signatures = 0x7f0a00a8;
    public final static int Take_photo = 0x7f0a00ab;
    public final static int This_may_take_a_long_time_ = 0x7f0a00ae;
    public final static int UPGRADE___ = 0x7f0a00b6;
    public final static int Unable_to_download____language_file = 0x7f0a00b7;
    public final static int Unlock_annotate = 0x7f0a00ba;
    public final static int Unlock_annotate_for___ = 0x7f0a00bb;
    public final static int Untitled = 0x7f0a00bc;
    public final static int Use = 0x7f0a00bf;
    public final static int Use_iCloud = 0x7f0a00c0;
    public final static int Yes = 0x7f0a00c4;
    /**
     * _DLG_ANNOTATE_, _DLG_ANNOTATE_DISCARD_ and _DLG_ANNOTATE_UNLOCKED_ take the consecutive
     * values 0x7f0a00c7 to 0x7f0a00c9 and open the underscore block, which follows Yes at
     * 0x7f0a00c4.
     */
    public final static int _DLG_ANNOTATE_ = 0x7f0a00c7;
    public final static int _DLG_ANNOTATE_DISCARD_ = 0x7f0a00c8;
    public final static int _DLG_ANNOTATE_UNLOCKED_ = 0x7f0a00c9;
    public final static int _DLG_ICLOUD_ = 0x7f0a00d0;
    public final static int _DLG_NEWSLETTER_ = 0x7f0a00d3;
    public final static int _DLG_NO_MAIL_ = 0x7f0a00d5;
    public final static int _DLG_OCR1_ = 0x7f0a00d7;
    /**
     * _DLG_OCR1__ differs from _DLG_OCR1_ by only one trailing underscore, yet it names a
     * different entry: 0x7f0a00d8 against 0x7f0a00d7.
     */
    public final static int _DLG_OCR1__ = 0x7f0a00d8;
    public final static int _DLG_OCR2_ = 0x7f0a00d9;
    /**
     * _DLG_OCR_ sorts after _DLG_OCR2_ because the underscore follows the digits in character
     * order. Its value, 0x7f0a0180, is the largest in the class and breaks the rising run between
     * _DLG_OCR2_ at 0x7f0a00d9 and _DLG_TAKE_PHOTO_ at 0x7f0a00dd.
     */
    public final static int _DLG_OCR_ = 0x7f0a0180;
    public final static int _DLG_TAKE_PHOTO_ = 0x7f0a00dd;
    public final static int _DLG_WATERMARK_ = 0x7f0a00e1;
    public final static int _DLG_WATERMARK_REMOVED_ = 0x7f0a00e2;
    /**
     * Each _TUTORIAL_ set lists MAIN_TITLE, then its TEXT entries, then its TITLE entries, and
     * takes consecutive values in that order. Here MAIN_TITLE is 0x7f0a00e5, TEXT_1 to TEXT_6 are
     * 0x7f0a00e6 to 0x7f0a00eb and TITLE_1 to TITLE_6 are 0x7f0a00ec to 0x7f0a00f1, so a TEXT and
     * the TITLE with the same digit are six apart.
     */
    public final static int _TUTORIAL_ANNOTATE_MAIN_TITLE_ = 0x7f0a00e5;
    public final static int _TUTORIAL_ANNOTATE_TEXT_1_ = 0x7f0a00e6;
    public final static int _TUTORIAL_ANNOTATE_TEXT_2_ = 0x7f0a00e7;
    public final static int _TUTORIAL_ANNOTATE_TEXT_3_ = 0x7f0a00e8;
    public final static int _TUTORIAL_ANNOTATE_TEXT_4_ = 0x7f0a00e9;
    public final static int _TUTORIAL_ANNOTATE_TEXT_5_ = 0x7f0a00ea;
    public final static int _TUTORIAL_ANNOTATE_TEXT_6_ = 0x7f0a00eb;
    public final static int _TUTORIAL_ANNOTATE_TITLE_1_ = 0x7f0a00ec;
    public final static int _TUTORIAL_ANNOTATE_TITLE_2_ = 0x7f0a00ed;
    public final static int _TUTORIAL_ANNOTATE_TITLE_3_ = 0x7f0a00ee;
    public final static int _TUTORIAL_ANNOTATE_TITLE_4_ = 0x7f0a00ef;
    public final static int _TUTORIAL_ANNOTATE_TITLE_5_ = 0x7f0a00f0;
    public final static int _TUTORIAL_ANNOTATE_TITLE_6_ = 0x7f0a00f1;
    public final static int _TUTORIAL_DOC_MAIN_TITLE_ = 0x7f0a00f2;
    public final static int _TUTORIAL_DOC_TEXT_1_ = 0x7f0a00f3;
    public final static int _TUTORIAL_DOC_TEXT_2_ = 0x7f0a00f4;
    public final static int _TUTORIAL_DOC_TEXT_3_ = 0x7f0a00f5;
    public final static int _TUTORIAL_DOC_TEXT_4_ = 0x7f0a00f6;
    public final static int _TUTORIAL_DOC_TEXT_5_ = 0x7f0a00f7;
    public final static int _TUTORIAL_DOC_TEXT_6_ = 0x7f0a00f8;
    /**
     * _TUTORIAL_DOC_TEXT_6_FREE_ at 0x7f0a00f9 sits between the DOC TEXT and TITLE entries, so in
     * this set a TEXT and the TITLE with the same digit are seven apart: TEXT_1 is 0x7f0a00f3 and
     * TITLE_1 is 0x7f0a00fa.
     */
    public final static int _TUTORIAL_DOC_TEXT_6_FREE_ = 0x7f0a00f9;
    public final static int _TUTORIAL_DOC_TITLE_1_ = 0x7f0a00fa;
    public final static int _TUTORIAL_DOC_TITLE_2_ = 0x7f0a00fb;
    public final static int _TUTORIAL_DOC_TITLE_3_ = 0x7f0a00fc;
    public final static int _TUTORIAL_DOC_TITLE_4_ = 0x7f0a00fd;
    public final static int _TUTORIAL_DOC_TITLE_5_ = 0x7f0a00fe;
    public final static int _TUTORIAL_DOC_TITLE_6_ = 0x7f0a00ff;
    /**
     * The FM set follows the six-apart pattern from 0x7f0a0100, with TEXT_1 to TEXT_6 at
     * 0x7f0a0101 to 0x7f0a0106 and TITLE_1 to TITLE_6 at 0x7f0a0107 to 0x7f0a010c.
     */
    public final static int _TUTORIAL_FM_MAIN_TITLE_ = 0x7f0a0100;
    public final static int _TUTORIAL_FM_TEXT_1_ = 0x7f0a0101;
    public final static int _TUTORIAL_FM_TEXT_2_ = 0x7f0a0102;
    public final static int _TUTORIAL_FM_TEXT_3_ = 0x7f0a0103;
    public final static int _TUTORIAL_FM_TEXT_4_ = 0x7f0a0104;
    public final static int _TUTORIAL_FM_TEXT_5_ = 0x7f0a0105;
    public final static int _TUTORIAL_FM_TEXT_6_ = 0x7f0a0106;
    public final static int _TUTORIAL_FM_TITLE_1_ = 0x7f0a0107;
    public final static int _TUTORIAL_FM_TITLE_2_ = 0x7f0a0108;
    public final static int _TUTORIAL_FM_TITLE_3_ = 0x7f0a0109;
    public final static int _TUTORIAL_FM_TITLE_4_ = 0x7f0a010a;
    public final static int _TUTORIAL_FM_TITLE_5_ = 0x7f0a010b;
    public final static int _TUTORIAL_FM_TITLE_6_ = 0x7f0a010c;
    /**
     * _TUTORIAL_NO_INTERNET_ has no numbered partners and takes the single value 0x7f0a010d
     * between the FM and QUICK sets.
     */
    public final static int _TUTORIAL_NO_INTERNET_ = 0x7f0a010d;
    /**
     * The QUICK set has three TEXT and three TITLE entries, at 0x7f0a010f to 0x7f0a0111 and
     * 0x7f0a0112 to 0x7f0a0114, so its matching pairs are three apart.
     */
    public final static int _TUTORIAL_QUICK_MAIN_TITLE_ = 0x7f0a010e;
    public final static int _TUTORIAL_QUICK_TEXT_1_ = 0x7f0a010f;
    public final static int _TUTORIAL_QUICK_TEXT_2_ = 0x7f0a0110;
    public final static int _TUTORIAL_QUICK_TEXT_3_ = 0x7f0a0111;
    public final static int _TUTORIAL_QUICK_TITLE_1_ = 0x7f0a0112;
    public final static int _TUTORIAL_QUICK_TITLE_2_ = 0x7f0a0113;
    public final static int _TUTORIAL_QUICK_TITLE_3_ = 0x7f0a0114;
    /**
     * The lower-case entries start at app_name, 0x7f0a0117, and lie further apart than the rest:
     * cameraNotAvailable is 0x7f0a0122 and the next is 0x7f0a0158, and no entry here names the
     * numbers between.
     */
    public final static int app_name = 0x7f0a0117;
    public final static int cameraNotAvailable = 0x7f0a0122;
    public final static int error_loading_this_file = 0x7f0a0158;
    public final static int gallery = 0x7f0a015b;
    public final static int print = 0x7f0a0167;
    public final static int processing_image = 0x7f0a0168;
    public final static int saving_images_to_gallery = 0x7f0a016c;
    public final static int saving_pages = 0x7f0a016d;
    public final static int title_activity_camera = 0x7f0a0172;
    /**
     * title_activity_cropper closes the class at 0x7f0a0173, one above title_activity_camera, yet
     * _DLG_OCR_ still holds a larger value.
     */
    public final static int title_activity_cropper = 0x7f0a0173;
}
