/*
 * Robolectric tests that drive the MyScansFree launcher through clicks, popups, lock screens and
 * activity results, then check the FileSystem singleton and the PDFs on disk with PDFBox. Each
 * test starts with the licence granted by setUp. tearDown clears the licence, takes any launched
 * activity through pause, stop and destroy, and resets FileSystem. Helpers fake the apps the
 * activity starts: lockScreen types into a real FMLockActivity and hands back its result, and
 * addDocument writes the PDF the editor would have saved. keyboard shrinks the display to mimic
 * the soft keyboard, and waitUntil pumps the main looper while background work runs.
 */
package si.dormetro.filemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.widget.ListView;
import android.widget.SearchView;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDResources;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import si.dormetro.filemanager.acitivities.FMLockActivity;
import si.dormetro.filemanager.folders.BaseItem;
import si.dormetro.filemanager.folders.FileItem;
import si.dormetro.filemanager.folders.FileSystem;
import si.dormetro.filemanager.folders.FolderItem;
import si.dormetro.filemanager.folders.HashUtil;
import si.dormetro.filemanager.folders.LabelColor;
import si.dormetro.filemanager.folders.LockType;
import si.dormetro.myscanscommon.AppStringIds;
import si.dormetro.myscansfree.R;
import si.dormetro.myscans.services.PdfMergeService;
import si.dormetro.myscansfree.PaidStore;
import si.dormetro.myscansfree.MyScansFree;

/** Locked folders, search, merge, import, share and export, from the launcher MyScansFree. */
@RunWith(RobolectricTestRunner.class)
public class FileManagerToolsTest {

    /**
     * Stays null in tests that never call launch, such as the pattern lock test, which is why
     * tearDown checks it first.
     */
    private ActivityController<MyScansFree> controller;
    private MyScansFree activity;

    /**
     * The licence is granted before any activity is built, so the activity already sees it when it
     * is created.
     */
    @Before
    public void setUp() {
        // folder lock, share and export need the licence
        PaidStore.own(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // The licence is reset first and the activity torn down next, so the activity is gone
        // before the FileSystem singleton is reset for the next test.
        PaidStore.reset();
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        FileSystem.getInstance(RuntimeEnvironment.getApplication()).reset();
    }

    /**
     * A null intent builds the activity without one. setup() takes it through create, start and
     * resume, and the idle that follows runs whatever it posted to the main looper on the way.
     */
    private void launch(Intent intent) {
        controller = (intent == null ? Robolectric.buildActivity(MyScansFree.class) : Robolectric.buildActivity(MyScansFree.class, intent)).setup();
        activity = controller.get();
        idle();
    }

    /**
     * Runs only the main-looper tasks that are due now and does not move the clock; tests use
     * ShadowLooper.idleMainLooper with a duration when delayed tasks must run.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The lock screen the activity started, typed into, and its answer handed back. */
    private FMLockActivity lockScreen(String... codes) {
        // Takes, and so consumes, the next intent started for a result, and fails unless it
        // targets FMLockActivity. The first code goes into the first row of four fields and the
        // second into the confirmation row; each code needs at least four characters or substring
        // throws. Only a finished lock screen has its result code and intent passed back through
        // receiveResult. After a wrong code the lock stays open and the activity gets nothing. The
        // lock is returned so callers can check it.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(FMLockActivity.class.getName(), started.intent.getComponent().getClassName());
        FMLockActivity lock = Robolectric.buildActivity(FMLockActivity.class, started.intent).setup().get();
        int[] row1 = {ViewIds.pass_field_1, ViewIds.pass_field_2, ViewIds.pass_field_3, ViewIds.pass_field_4};
        int[] row2 = {ViewIds.pass_field_1_1, ViewIds.pass_field_1_2, ViewIds.pass_field_1_3, ViewIds.pass_field_1_4};
        for (int c = 0; c < codes.length; c++) {
            for (int i = 0; i < 4; i++) {
                ((EditText) lock.findViewById(c == 1 ? row2[i] : row1[i])).setText(codes[c].substring(i, i + 1));
            }
        }
        if (lock.isFinishing()) {
            ShadowActivity shadow = shadowOf(lock);
            shadowOf(activity).receiveResult(started.intent, shadow.getResultCode(), shadow.getResultIntent());
            idle();
        }
        return lock;
    }

    @Test
    public void lockedFolderAsksForPasscodeAndStaysShutOnAWrongOne() {
        launch(null);
        // The key of the folder shown at launch, kept to show that a wrong passcode leaves it
        // open.
        int first = activity.getActiveFolderKey();
        click(ViewIds.topbar_add);
        popup(ViewIds.add_folder_button).performClick();
        idle();
        // The test takes the first folder in the list as the one just added.
        FolderItem folder = FileSystem.getInstance().getFolders().get(0);
        // the new folder's rename overlay shows with the keyboard; the lock icon hides it for the lock screen
        keyboard(200);
        activity.findViewById(ViewIds.lock_icon).performClick();
        keyboard(0);
        // The activity is paused while the lock screen is in front and resumed after its result
        // arrives, as in a real hand-off.
        controller.pause();
        lockScreen("1234", "1234");
        controller.resume();
        // Moves the clock 300 ms so delayed work posted during resume gets to run.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        keyboard(200);
        click(ViewIds.topbar_doneRenameButttn);
        assertFalse(activity.findViewById(ViewIds.rename_views).isShown());
        // The folder's description is the passcode hash that the unlock screen is later given as
        // activityPasswordHash, so an empty one would mean no lock was stored.
        assertTrue(folder.getChecked());
        assertFalse("".equals(folder.getDescription()));

        View folderView = activity.getFolderAdapter().getPage(0).findViewFor(folder);
        folderView.performClick();
        // One code only, so it fills the first row. The lock must stay open with its error shown,
        // and the active folder must not change.
        FMLockActivity lock = lockScreen("0000");
        assertFalse(lock.isFinishing());
        assertTrue(lock.findViewById(ViewIds.text_error).isShown());
        assertEquals(first, activity.getActiveFolderKey());

        folderView.performClick();
        lockScreen("1234");
        // The right code opens the folder, and the active folder key then equals the folder's
        // position.
        assertEquals(folder.getPosition(), activity.getActiveFolderKey());
    }

    /** New document from the add popup; the editor comes back with a saved PDF of that many pages. */
    private FileItem addDocument(String name, int pages) throws Exception {
        // Clicking add document starts an activity for a result, whose data URI path is where the
        // new PDF belongs. The test writes a PDF with the given page count there itself and
        // returns RESULT_OK with the resultPdfPath and resultDocumentName extras, as the editor
        // would. For example, addDocument("B", 3) leaves a three-page PDF named B at the head of
        // the active folder.
        click(ViewIds.topbar_add);
        popup(ViewIds.add_document_button).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        writePdf(started.intent.getData().getPath(), pages);
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent()
                .putExtra("resultPdfPath", started.intent.getData().getPath()).putExtra("resultDocumentName", name));
        idle();
        // new documents go first
        return (FileItem) FileSystem.getInstance().getFiles(activity.getActiveFolderKey()).get(0);
    }

    /**
     * Blank 200 by 300 point pages with no images, so any image found later was added by the app.
     * Zero pages gives an empty document, and try-with-resources closes it after saving.
     */
    private static void writePdf(String path, int pages) throws Exception {
        try (PDDocument pdf = new PDDocument()) {
            for (int i = 0; i < pages; i++) {
                pdf.addPage(new PDPage(new PDRectangle(200, 300)));
            }
            pdf.save(new File(path));
        }
    }

    /**
     * Reads the file back with PDFBox, so a missing or broken file makes the test throw rather
     * than return a count.
     */
    private static int pageCount(String path) throws Exception {
        try (PDDocument pdf = Loader.loadPDF(new File(path))) {
            return pdf.getNumberOfPages();
        }
    }

    /** Edit mode with the documents selected, then a top bar button. */
    private void selectAndClick(int button, FileItem... docs) {
        // Edit mode comes first, so clicking a document selects it instead of opening it. Each
        // document must be on the current page of filePager, or findViewFor is asked for a view
        // that page does not hold.
        click(ViewIds.topbar_editBtn);
        for (FileItem doc : docs) {
            activity.fileAdapter.getPage(activity.filePager.getCurrentItem()).findViewFor(doc).performClick();
        }
        click(button);
    }

    private boolean progressHidden() {
        // The progress dialog is a fragment tagged "dialog"; while no fragment has that tag, no
        // progress shows.
        return activity.getFragmentManager().findFragmentByTag("dialog") == null;
    }

    /** Runs the main looper while background work goes on, until it is done. */
    private static void waitUntil(BooleanSupplier done) throws Exception {
        // At most 600 rounds of a 50 ms sleep, about 30 seconds in all. The sleep gives background
        // threads real time, and idle runs whatever they posted back to the main looper. The final
        // assert makes a timeout fail the test instead of passing quietly.
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** A finger drawn through the dots (1 to 9, row by row) of the lock screen's pattern pad. */
    private static void draw(FMLockActivity lock, int... dots) {
        // Dots are numbered 1 to 9 row by row. Dot minus one gives an index from 0 to 8, with
        // column index % 3 and row index / 3, and the finger lands at the centre of that cell,
        // (2k+1)/6 of the pad's size. Dot 5 is index 4, column 1 and row 1, so it lands at half
        // the width and half the height. For 1, 5, 9 the loop sends DOWN at 1, MOVE to 5, MOVE to
        // 9 and UP at 9: one event more than dots, the last clamped to the last dot.
        View pad = lock.findViewById(R.id.lock_pattern);
        for (int i = 0; i <= dots.length; i++) {
            int dot = dots[Math.min(i, dots.length - 1)] - 1;
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == dots.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, action,
                    pad.getWidth() * (2 * (dot % 3) + 1) / 6f, pad.getHeight() * (2 * (dot / 3) + 1) / 6f, 0));
        }
    }

    @Test
    public void patternLockNeedsThreeDotsTwiceAndThenOpensWithThatPattern() {
        // The lock screen is built on its own without launching MyScansFree, so FileSystem is
        // created here with the application context, and its first folder is one that exists from
        // the start.
        FolderItem folder = FileSystem.getInstance(RuntimeEnvironment.getApplication()).getFolders().get(0);
        FMLockActivity lock = Robolectric.buildActivity(FMLockActivity.class,
                new Intent().putExtra("activityType", "LOCK_FOLDER")).setup().get();
        lock.findViewById(R.id.lock_type_pattern).performClick();
        idle();
        // Two dots are below the three-dot minimum, so the error text is checked.
        draw(lock, 1, 2);
        assertEquals(lock.getString(AppStringIds.Pattern_must_be_at_least_3_points_long),
                ((TextView) lock.findViewById(ViewIds.text_error)).getText().toString());
        draw(lock, 1, 5, 9);
        // The second pattern differs from the first, so there is no match and the lock screen
        // stays open.
        draw(lock, 1, 5, 8);
        assertFalse(lock.isFinishing());
        draw(lock, 1, 5, 9);
        draw(lock, 1, 5, 9);
        // The same pattern drawn twice sets the lock, and the result carries the type as a
        // LockType ordinal plus the password to store.
        Intent set = shadowOf(lock).getResultIntent();
        assertEquals(FMLockActivity.RESULT_LOCK_SET, shadowOf(lock).getResultCode());
        assertEquals(LockType.PATTERN.ordinal(), set.getIntExtra("type", -1));
        // The test stores the lock itself, since no MyScansFree is running to receive the result.
        FileSystem.getInstance().setFolderPassword(folder, set.getStringExtra("password"), LockType.PATTERN);

        lock = Robolectric.buildActivity(FMLockActivity.class, new Intent().putExtra("activityType", "UNLOCK")
                .putExtra("activityPasswordHash", folder.getDescription())).setup().get();
        // For a folder locked with a pattern, the unlock screen shows the pattern pad and hides
        // the digit fields.
        assertTrue(lock.findViewById(R.id.lock_pattern).isShown());
        assertFalse(lock.findViewById(ViewIds.pass_field_1).isShown());
        draw(lock, 1, 5, 9);
        assertEquals(FMLockActivity.RESULT_UNLOCKED, shadowOf(lock).getResultCode());
    }

    /** A finger on the main view at the centre of that view, as the window places them. */
    private void touch(int action, View at) {
        // Every event goes to the main view, at the centre of at measured from the main view's own
        // corner. For example, with main at window x 0 and a 100-pixel-wide view at x 300, the
        // event lands at x 350.
        View main = activity.findViewById(ViewIds.main);
        int[] m = new int[2], v = new int[2];
        main.getLocationInWindow(m);
        at.getLocationInWindow(v);
        main.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, v[0] - m[0] + at.getWidth() / 2f, v[1] - m[1] + at.getHeight() / 2f, 0));
        idle();
    }

    @Test
    public void documentDraggedOntoAFolderMovesIntoIt() throws Exception {
        launch(null);
        click(ViewIds.topbar_add);
        popup(ViewIds.add_folder_button).performClick();
        idle();
        // Adding a folder opens its rename overlay with the keyboard. The keyboard is shown, the
        // name confirmed and the keyboard closed again before the drag.
        keyboard(200);
        click(ViewIds.topbar_doneRenameButttn);
        keyboard(0);
        FolderItem target = FileSystem.getInstance().getFolders().get(0);
        FileItem doc = addDocument("Bill", 1);
        int from = activity.getActiveFolderKey();
        // The document must start outside the target folder, or the move could not be seen.
        assertNotEquals(from, target.getPosition());
        click(ViewIds.topbar_editBtn);
        View docView = activity.fileAdapter.getPage(activity.filePager.getCurrentItem()).findViewFor(doc);
        touch(MotionEvent.ACTION_DOWN, docView);
        // Lets 200 ms of main-looper time pass while the finger is held on the document.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        View folderView = activity.getFolderAdapter().getPage(0).findViewFor(target);
        // the main view takes over the gesture from the document view, then follows the finger
        touch(MotionEvent.ACTION_MOVE, folderView);
        // The move is sent twice; the existing comment above says why.
        touch(MotionEvent.ACTION_MOVE, folderView);
        touch(MotionEvent.ACTION_UP, folderView);
        // The drop's work gets 500 ms of clock time before the source and target folders are
        // checked.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertTrue(FileSystem.getInstance().getFiles(from).isEmpty());
        assertEquals("Bill", FileSystem.getInstance().getFiles(target.getPosition()).get(0).getName());
    }

    @Test
    public void searchFindsADocumentByPartOfItsNameAndOpensIt() throws Exception {
        launch(null);
        addDocument("Invoice March", 1);
        addDocument("Receipt", 1);
        // Search runs from the first page of the file pager.
        activity.filePager.setCurrentItem(0);
        idle();
        ((SearchView) activity.findViewById(ViewIds.searchView)).setQuery("VOICE", false);
        // Matching ignores case and finds part of a name: "VOICE" finds "Invoice March" and leaves
        // "Receipt" out. The clock moves 300 ms so delayed filtering runs before the list is read.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        ListView list = (ListView) activity.findViewById(ViewIds.search_box);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Invoice March", ((BaseItem) list.getAdapter().getItem(0)).getName());
        shadowOf(list).performItemClick(0);
        // Opening a result starts an activity for a result with request code 11, the same code the
        // locked-folder search test expects.
        assertEquals(11, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void searchResultInALockedFolderOpensOnlyWithItsPasscode() throws Exception {
        FileSystem fs = FileSystem.getInstance(RuntimeEnvironment.getApplication());
        // The locked folder and its document are written straight into FileSystem before launch,
        // the folder with the MD5 of "4321" as its passcode hash. Only the entry is added and no
        // PDF file is written, so this test checks only the path handed to the opener.
        FolderItem locked = fs.addFolder("Private", LabelColor.CLEAR, HashUtil.md5("4321"), "0");
        Date now = new Date();
        FileItem doc = fs.addFileEntry("Tax 2026", LabelColor.CLEAR, fs.buildDocumentPath(locked.getPosition(), now), now,
                fs.buildThumbnailPath(locked.getPosition(), now), "", 0, locked.getPosition());
        launch(null);
        activity.filePager.setCurrentItem(0);
        idle();
        ((SearchView) activity.findViewById(ViewIds.searchView)).setQuery("tax", false);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        shadowOf((ListView) activity.findViewById(ViewIds.search_box)).performItemClick(0);
        // A wrong code leaves the lock open. Because lockScreen has consumed the lock intent, the
        // null check after it shows that nothing else was started.
        FMLockActivity lock = lockScreen("1111");
        assertFalse(lock.isFinishing());
        assertTrue(shadowOf(activity).getNextStartedActivityForResult() == null);

        // Clicking the result again asks for the passcode again. The right code starts the opener
        // for the document's own file path.
        shadowOf((ListView) activity.findViewById(ViewIds.search_box)).performItemClick(0);
        lockScreen("4321");
        ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(11, opened.requestCode);
        assertEquals(doc.getFullPath(), opened.intent.getData().getPath());
    }

    @Test
    public void mergeJoinsTwoDocumentsIntoOnePdf() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the merge service as Android binds it
        Intent service = new Intent(app, PdfMergeService.class);
        // Registers the binder of a real PdfMergeService, created by setupService, for this
        // intent, so the activity's bindService call connects to it inside the test.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(service, service.getComponent(),
                Robolectric.setupService(PdfMergeService.class).onBind(service));
        launch(null);
        FileItem first = addDocument("A", 2);
        FileItem second = addDocument("B", 3);
        selectAndClick(ViewIds.topbar_merge, first, second);
        // The latest alert dialog is the one the merge button opened, and its negative button is
        // the choice this test goes on with.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitUntil(() -> FileSystem.getInstance().getFiles(activity.getActiveFolderKey()).size() == 1);
        assertEquals(Arrays.asList(first), FileSystem.getInstance().getFiles(activity.getActiveFolderKey()));
        // The merged file keeps the first document's entry and holds its two pages plus the
        // second's three.
        assertEquals(5, pageCount(first.getFullPath()));
    }

    @Test
    public void shareSendsTheSelectedDocumentsAsPdfs() throws Exception {
        launch(null);
        FileItem first = addDocument("A", 1);
        FileItem second = addDocument("B", 2);
        selectAndClick(ViewIds.topbar_share, first, second);
        // With two documents selected, the open-with button is hidden.
        assertFalse(popup(ViewIds.popup_OpenWithBtn).isShown());
        // Earlier starts, such as the editor for each new document, are cleared, so the next
        // started activity is the share.
        shadowOf(activity).clearNextStartedActivities();
        popup(ViewIds.popup_mailBtn).performClick();
        // shared, then edit mode ends
        waitUntil(() -> !((FileManagerActivity) activity).editMode && progressHidden());
        // The started intent wraps the send intent in EXTRA_INTENT, as a chooser does.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        List<Uri> pdfs = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, pdfs.size());
        // Each PDF is named after its document. The second one has B's two pages, so the order
        // follows the selection.
        assertEquals("A.pdf", new File(pdfs.get(0).getPath()).getName());
        assertEquals(2, pageCount(pdfs.get(1).getPath()));
    }

    @Test
    public void openWithOffersAnotherPdfViewerForOneDocument() throws Exception {
        // A viewer activity with an ACTION_VIEW filter for application/pdf is registered in the
        // package manager, so the activity has another app to offer.
        ComponentName viewer = new ComponentName("com.example.viewer", "com.example.viewer.PdfActivity");
        IntentFilter pdfs = new IntentFilter(Intent.ACTION_VIEW);
        pdfs.addDataType("application/pdf");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(viewer);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(viewer, pdfs);
        launch(null);
        FileItem doc = addDocument("Scan", 1);
        selectAndClick(ViewIds.topbar_share, doc);
        shadowOf(activity).clearNextStartedActivities();
        popup(ViewIds.popup_OpenWithBtn).performClick();
        // Waits for both the start and the closed progress dialog, since the copy is made in the
        // background.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null && progressHidden());
        Intent view = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.example.viewer", view.getPackage());
        // a copy of the document, not the library's file
        assertEquals(1, pageCount(view.getData().getPath()));
        assertNotEquals(doc.getFullPath(), view.getData().getPath());
    }

    /** With the licence owned, a shared copy carries no watermark (the stamp is the only image on a page). */
    @Test
    public void sharedCopyOfAnOwnerCarriesNoWatermark() throws Exception {
        launch(null);
        FileItem doc = addDocument("A", 1);
        selectAndClick(ViewIds.topbar_share, doc);
        shadowOf(activity).clearNextStartedActivities();
        popup(ViewIds.popup_mailBtn).performClick();
        waitUntil(() -> !((FileManagerActivity) activity).editMode && progressHidden());
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        List<Uri> pdfs = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        try (PDDocument pdf = Loader.loadPDF(new File(pdfs.get(0).getPath()))) {
            PDResources resources = pdf.getPage(0).getResources();
            assertTrue(resources == null || !resources.getXObjectNames().iterator().hasNext());
        }
    }

    /** Open with and no other app for PDFs: the message shows and the progress dialog closes. */
    @Test
    public void openWithAndNoPdfViewerTellsSoAndClosesTheProgress() throws Exception {
        launch(null);
        FileItem doc = addDocument("Scan", 1);
        selectAndClick(ViewIds.topbar_share, doc);
        // No viewer is registered in this test, unlike the open-with test above.
        popup(ViewIds.popup_OpenWithBtn).performClick();
        waitUntil(() -> ShadowToast.getLatestToast() != null && progressHidden());
        assertEquals("No Application Available to View PDF", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exportWritesOneJpegPerPageToPictures() throws Exception {
        launch(null);
        FileItem doc = addDocument("Scan", 2);
        selectAndClick(ViewIds.topbar_share, doc);
        popup(ViewIds.popup_GalleryBtn).performClick();
        File pictures = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "My Scans");
        waitUntil(() -> new File(pictures, "Scan_1.jpg").exists() && progressHidden());
        assertTrue(new File(pictures, "Scan_0.jpg").exists());
        assertTrue(new File(pictures, "Scan_1.jpg").exists());
    }

    /** Another app's PDF "shared.pdf" in the cache, served as content://si.dormetro.test.shared/doc. */
    public static class SharedPdfProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_display_name"});
            cursor.addRow(new Object[]{"shared.pdf"});
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(new File(getContext().getCacheDir(), "shared.pdf"), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            return "application/pdf";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Launches the activity as the handler of an ACTION_VIEW intent for a PDF. The active folder
     * must then hold exactly that one imported document, with the given name, extension included,
     * and page count.
     */
    private void assertImported(Uri uri, String name, int pages) throws Exception {
        launch(new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/pdf"));
        List<BaseItem> files = FileSystem.getInstance().getFiles(activity.getActiveFolderKey());
        assertEquals(1, files.size());
        assertEquals(name, files.get(0).getName());
        assertEquals(pages, pageCount(((FileItem) files.get(0)).getFullPath()));
    }

    @Test
    public void pdfOpenedFromAFileIsImportedIntoTheLibrary() throws Exception {
        File pdf = new File(RuntimeEnvironment.getApplication().getCacheDir(), "contract.pdf");
        writePdf(pdf.getPath(), 2);
        // For a file URI the name is the file's own name.
        assertImported(Uri.fromFile(pdf), "contract.pdf", 2);
    }

    @Test
    public void pdfOpenedFromAContentProviderIsImportedIntoTheLibrary() throws Exception {
        writePdf(new File(RuntimeEnvironment.getApplication().getCacheDir(), "shared.pdf").getPath(), 3);
        // The provider is registered under the authority of the URI before the activity is
        // launched, so it can be resolved during launch.
        Robolectric.setupContentProvider(SharedPdfProvider.class, "si.dormetro.test.shared");
        assertImported(Uri.parse("content://si.dormetro.test.shared/doc"), "shared.pdf", 3);
    }

    /** A PDF whose file is missing adds nothing to the library and opens no editor. */
    @Test
    public void pdfThatCannotBeReadIsNotImported() {
        // The file is never written, so reading it fails. The folder must stay empty and no
        // activity must have been started for a result.
        File missing = new File(RuntimeEnvironment.getApplication().getCacheDir(), "missing.pdf");
        launch(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(missing), "application/pdf"));
        assertTrue(FileSystem.getInstance().getFiles(activity.getActiveFolderKey()).isEmpty());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    /** With the licence a fourth folder fits: the folder strip grows a page and the new folder opens for renaming. */
    @Test
    public void fourthFolderAddsAFolderPageAndOpensItsRename() {
        launch(null);
        // The library starts with one folder, so three more make four. Each new folder opens its
        // rename overlay once the keyboard shows, and it is closed before the next add.
        for (int i = 0; i < 3; i++) {
            click(ViewIds.topbar_add);
            popup(ViewIds.add_folder_button).performClick();
            idle();
            keyboard(200);
            assertTrue(activity.findViewById(ViewIds.rename_views).isShown());
            click(ViewIds.topbar_doneRenameButttn);
            keyboard(0);
        }
        assertEquals(4, FileSystem.getInstance().getFolders().size());
        // Four folders take two pages of the folder pager.
        assertEquals(2, activity.folderPager.getAdapter().getCount());
    }

    @Test
    public void helpIconShowsTheHelpPagesAndBackReturnsToTheFolder() {
        launch(null);
        // The help view swaps the top bar: the web back button shows and the add button hides.
        click(ViewIds.help_icon_layout);
        assertTrue(activity.findViewById(ViewIds.topbar_web_back).isShown());
        assertFalse(activity.findViewById(ViewIds.topbar_add).isShown());
        WebView web = (WebView) activity.findViewById(ViewIds.help_web_view);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("http://help.example/index.php?"));
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("&ai=si.dormetro.myscansfree&"));
        // The address carries the application id and no unfilled "%@" placeholder.
        assertFalse(shadowOf(web).getLastLoadedUrl().contains("%@"));

        // Back brings back the add button and the tap-to-add hint of the empty folder.
        click(ViewIds.topbar_web_back);
        assertTrue(activity.findViewById(ViewIds.topbar_add).isShown());
        assertTrue(activity.findViewById(ViewIds.tap_to_add).isShown());
    }

    /** The soft keyboard takes that many pixels of the window. */
    private void keyboard(int height) {
        // Shrinks the default display by that many pixels below the root view's height and fires a
        // global layout, so the activity's layout listener sees the difference as a keyboard;
        // keyboard(0) restores the full height. For example, with a root view of 800 pixels,
        // keyboard(200) sets the display to 600.
        View main = activity.findViewById(ViewIds.main);
        shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(main.getRootView().getHeight() - height);
        main.getViewTreeObserver().dispatchOnGlobalLayout();
        idle();
    }

    /**
     * Looks the id up in the application's most recent popup window, so the popup must already be
     * open.
     */
    private static View popup(int id) {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    /**
     * Idles after the click so whatever the click posted to the main looper has run before the
     * test goes on.
     */
    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }
}
