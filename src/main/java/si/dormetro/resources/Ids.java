/*
 * Holds the integer IDs the program passes to the platform to pick out individual views and other
 * named items inside its layouts. Each entry is a public static final int with a literal value, so
 * callers read it without an instance and the compiler copies the number into each caller. Each
 * can also serve as a case label in a switch over an ID. The numbers mean something only against
 * the resource table the app is built with, so this list and that table must change together, and
 * callers must be recompiled before they see a changed value.
 */
package si.dormetro.resources;

/**
 * Wrapper for application resource IDs.
 */
public final class Ids {

    /**
     * Entries are listed by name rather than by value, and no two of them share a number, so a new
     * entry can go in its alphabetic place without renumbering the rest; a switch over these IDs
     * compiles only while that holds, since Java rejects duplicate case labels.
     */
    public final static int alwaysScroll = 0x7f080003;
    /**
     * The annotation tab entries take 0x7f080059 to 0x7f08005f, but horizontalScrollView, which
     * sorts far below them, sits inside that run at 0x7f08005b, so neighbours by value need not be
     * neighbours by name.
     */
    public final static int annotationBottomLayout = 0x7f08005c;
    public final static int annotationSelectImage = 0x7f08005f;
    public final static int annotationTabBg = 0x7f080059;
    public final static int annotationTabTextImage = 0x7f08005d;
    public final static int annotationTabTextTitle = 0x7f08005e;
    public final static int annotationTabsLayout = 0x7f08005a;
    /**
     * These three entries, together with annotation_save_dialog_layout, fm_alert_dialog_text and
     * fm_dialog_line, fill 0x7f080060 to 0x7f080065, and annotation_dialog_cancel has the highest
     * value of the six although it sorts first.
     */
    public final static int annotation_dialog_cancel = 0x7f080065;
    public final static int annotation_dialog_discard = 0x7f080062;
    public final static int annotation_dialog_save = 0x7f080063;
    public final static int annotation_save_dialog_layout = 0x7f080060;
    /**
     * With alwaysScroll, disabled, normal, back, front and the names from bottom through top, this
     * entry belongs to the lowest block, 0x7f080003 to 0x7f080016: twenty entries on twenty
     * consecutive numbers, so that block has no free value left.
     */
    public final static int any = 0x7f080006;
    public final static int back = 0x7f080007;
    public final static int bottom = 0x7f080009;
    public final static int bottomToolBar = 0x7f08003b;
    public final static int bottomToolbarLayout = 0x7f08004a;
    public final static int buttonCameraBack = 0x7f080033;
    public final static int buttonCameraUse = 0x7f080036;
    public final static int buttonCancel = 0x7f080083;
    public final static int buttonClear = 0x7f080055;
    /**
     * The button entries for sign, stamp and photo lie in the highest block, 0x7f080111 to
     * 0x7f080124, together with the stamp item, crop, selection, toolbar and myButton entries, and
     * myButtonRight at 0x7f080124 is the largest value in the class.
     */
    public final static int buttonCreateNewSign = 0x7f08011c;
    public final static int buttonDone = 0x7f080054;
    public final static int buttonEditStamp = 0x7f08011b;
    public final static int buttonStampPopupEdit = 0x7f080117;
    public final static int buttonTakePhoto = 0x7f08011a;
    /**
     * The fourteen entries from cameraButtonsLayout at 0x7f08002c through imageViewTest at
     * 0x7f080039 hold an unbroken run with one number each: cameraFrame, edgeDetectionView,
     * takenPhotosHorizontalList1, imageViewPhotoPreview, viewOptionSelector, viewEdgesOnOff,
     * buttonCameraBack, imageButtonTakePhoto, relativeLayoutCameraUse, buttonCameraUse,
     * textViewTakenPhotos and imageView lie between them.
     */
    public final static int cameraButtonsLayout = 0x7f08002c;
    public final static int cameraFrame = 0x7f08002d;
    public final static int center = 0x7f08000a;
    public final static int center_horizontal = 0x7f08000b;
    public final static int center_vertical = 0x7f08000c;
    public final static int clip_horizontal = 0x7f08000d;
    public final static int clip_vertical = 0x7f08000e;
    public final static int cropImage = 0x7f08003c;
    public final static int disabled = 0x7f080004;
    public final static int edgeDetectionView = 0x7f08002e;
    public final static int editTextNewNameMyScans = 0x7f0800c1;
    public final static int end = 0x7f08000f;
    public final static int fill = 0x7f080010;
    public final static int fill_horizontal = 0x7f080011;
    public final static int fill_vertical = 0x7f080012;
    public final static int fm_alert_dialog_text = 0x7f080061;
    public final static int fm_dialog_line = 0x7f080064;
    public final static int fragmentNavigationBars = 0x7f0800be;
    public final static int fragmentPageSelect = 0x7f0800bc;
    public final static int fragmentPageViewer = 0x7f0800bd;
    public final static int front = 0x7f080008;
    public final static int galleryLayout = 0x7f08010c;
    public final static int horizontalScrollView = 0x7f08005b;
    public final static int imageButtonTakePhoto = 0x7f080034;
    public final static int imageView = 0x7f080038;
    /**
     * The digit in imageView1 to imageView3 and in textView0 to textView3 does not follow the
     * value: imageView1 is 0x7f080109 while imageView2 is 0x7f0800e0, so each ID must be taken by
     * its full name.
     */
    public final static int imageView1 = 0x7f080109;
    public final static int imageView2 = 0x7f0800e0;
    public final static int imageView3 = 0x7f08010d;
    public final static int imageViewCancel = 0x7f08004d;
    /**
     * The four colour entries take consecutive values in the same order as their names, from Black
     * at 0x7f080050 through White at 0x7f080053.
     */
    public final static int imageViewColorBlack = 0x7f080050;
    public final static int imageViewColorBlue = 0x7f080051;
    public final static int imageViewColorRed = 0x7f080052;
    public final static int imageViewColorWhite = 0x7f080053;
    public final static int imageViewDelete = 0x7f080116;
    /**
     * Each filter choice uses three consecutive numbers, in the order linearLayout, imageView,
     * textView: Lighten has 0x7f080084 to 0x7f080086, AutoTone 0x7f080087 to 0x7f080089, BW
     * 0x7f08008a to 0x7f08008c and Grayscale 0x7f08008d to 0x7f08008f. Original stands apart at
     * 0x7f080056 to 0x7f080058.
     */
    public final static int imageViewFiltersAutoTone = 0x7f080088;
    public final static int imageViewFiltersBW = 0x7f08008b;
    public final static int imageViewFiltersGrayscale = 0x7f08008e;
    public final static int imageViewFiltersLighten = 0x7f080085;
    public final static int imageViewFiltersOriginal = 0x7f080057;
    public final static int imageViewIndicator = 0x7f08010e;
    public final static int imageViewPen = 0x7f08004e;
    public final static int imageViewPencil = 0x7f08004f;
    public final static int imageViewPhotoPreview = 0x7f080030;
    public final static int imageViewSignPreview = 0x7f08011d;
    public final static int imageViewStampItem = 0x7f080114;
    public final static int imageViewTest = 0x7f080039;
    public final static int imageViewToolBarItem = 0x7f080121;
    public final static int left = 0x7f080013;
    public final static int linearLayout = 0x7f080119;
    public final static int linearLayoutFilterAutoTone = 0x7f080087;
    public final static int linearLayoutFilterBW = 0x7f08008a;
    public final static int linearLayoutFilterGrayscale = 0x7f08008d;
    public final static int linearLayoutFilterLighten = 0x7f080084;
    public final static int linearLayoutFilterOriginal = 0x7f080056;
    public final static int linearLayoutStampItemBg = 0x7f080113;
    public final static int linearLayoutStampsList = 0x7f080118;
    public final static int magnifierView = 0x7f08003d;
    public final static int mailLayout = 0x7f080108;
    public final static int mainView = 0x7f0800bb;
    public final static int myButtonLeft = 0x7f080123;
    public final static int myButtonRight = 0x7f080124;
    public final static int myHorizontalListView = 0x7f0800cb;
    public final static int normal = 0x7f080005;
    public final static int pageOrderer1 = 0x7f080049;
    public final static int pageViewer = 0x7f0800cd;
    public final static int pagesList1 = 0x7f080048;
    public final static int printLayout = 0x7f08010b;
    public final static int progressBar1 = 0x7f0800dc;
    public final static int relativeLayout = 0x7f08004b;
    public final static int relativeLayoutCameraUse = 0x7f080035;
    public final static int right = 0x7f080014;
    public final static int stampCropView = 0x7f080112;
    public final static int stampCropViewLayout = 0x7f080111;
    public final static int start = 0x7f080015;
    public final static int takenPhotosHorizontalList1 = 0x7f08002f;
    public final static int textView = 0x7f0800c4;
    public final static int textView0 = 0x7f080107;
    public final static int textView1 = 0x7f08010a;
    public final static int textView2 = 0x7f0800c5;
    public final static int textView3 = 0x7f0800ee;
    public final static int textViewAutoTone = 0x7f080089;
    public final static int textViewBW = 0x7f08008c;
    public final static int textViewGrayscale = 0x7f08008f;
    public final static int textViewLighten = 0x7f080086;
    public final static int textViewMessage = 0x7f0800da;
    public final static int textViewOriginal = 0x7f080058;
    public final static int textViewProgressMessage = 0x7f0800db;
    public final static int textViewStampItem = 0x7f080115;
    public final static int textViewTakenPhotos = 0x7f080037;
    public final static int textViewTitle = 0x7f080081;
    public final static int textViewToolBarItem = 0x7f080122;
    public final static int top = 0x7f080016;
    public final static int topNavigationBar = 0x7f08003a;
    public final static int touchView = 0x7f0800cc;
    public final static int viewEdgesOnOff = 0x7f080032;
    public final static int viewOptionSelector = 0x7f080031;
    public final static int viewPointer = 0x7f08011e;
    public final static int viewSignatureWriter = 0x7f08004c;
    public final static int viewStampSelection = 0x7f080120;
    public final static int viewTopBar = 0x7f08011f;
    public final static int webview = 0x7f0800d9;
}
