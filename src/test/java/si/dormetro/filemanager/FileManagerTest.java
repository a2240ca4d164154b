/*
 * Robolectric tests that drive MyScansFree through clicks, popup buttons and simulated activity
 * results. They check both the FileSystem instance and the views that are actually shown. Most
 * tests call launch, then addDocument, and settle posted work with idle before asserting. tearDown
 * destroys the activity and resets FileSystem, so the next test starts without this test's folders
 * and files.
 */
package si.dormetro.filemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static si.dormetro.myscans.camera.CameraOptionsTest.tapOnScreen;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDisplay;

import si.dormetro.filemanager.folders.BaseItem;
import si.dormetro.filemanager.folders.FileItem;
import si.dormetro.filemanager.folders.FileSystem;
import si.dormetro.filemanager.folders.FolderItem;
import si.dormetro.filemanager.folders.LabelColor;
import si.dormetro.filemanager.views.FMElementView;
import si.dormetro.filemanager.views.FMFileView;
import si.dormetro.filemanager.views.FMFolderView;
import si.dormetro.myscans.services.PdfMergeService;
import si.dormetro.myscans.services.ThumbnailService;
import si.dormetro.myscansfree.MyScansActivityFree;
import si.dormetro.myscansfree.MyScansFree;

/** The document library as the launcher MyScansFree starts it. */
@RunWith(RobolectricTestRunner.class)
public class FileManagerTest {

    /**
     * Stays null in a test that never builds an activity; tearDown then skips the lifecycle calls.
     */
    private ActivityController<MyScansFree> controller;
    private MyScansFree activity;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // The FileSystem instance comes from a static getInstance and is not tied to the activity,
        // so it has to be reset here rather than by destroying the activity.
        FileSystem.getInstance(RuntimeEnvironment.getApplication()).reset();
    }

    private void launch() {
        // setup() drives the activity through create, start, resume and becoming visible, so its
        // views exist before the first click.
        controller = Robolectric.buildActivity(MyScansFree.class).setup();
        activity = controller.get();
        idle();
    }

    private static void idle() {
        // Runs only the main-looper tasks that are due now; delayed ones, such as the start-up
        // overlay's fade, need idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private View popupButton(int id) {
        // Reads the most recently shown PopupWindow, so it must be called after the click that
        // opens the popup.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    private <T extends FMElementView> List<T> views(Class<T> type) {
        List<T> found = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), type, found);
        return found;
    }

    /**
     * Recurses depth first from the decor view, so results follow view-tree order. isShown also
     * rejects views whose ancestor is hidden.
     */
    private static <T> void collect(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view) && view.isShown()) {
            found.add(type.cast(view));
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), type, found);
            }
        }
    }

    /** Add popup, New document, and the editor coming back with a saved PDF of that name. */
    private FileItem addDocument(String name) {
        return addDocument(name, false);
    }

    /**
     * Pretends to be the editor: it checks the launch (MyScansActivityFree, action newDocument,
     * request code 33) and answers RESULT_OK with the PDF path the library chose and the given
     * name.
     */
    private FileItem addDocument(String name, boolean withPage) {
        click(ViewIds.topbar_add);
        popupButton(ViewIds.add_document_button).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MyScansActivityFree.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("newDocument", started.intent.getAction());
        assertEquals(33, started.requestCode);
        String pdf = started.intent.getData().getPath();
        if (withPage) {
            // With withPage, it writes a single page filled edge to edge with pure red
            // (non-stroking colour 1, 0, 0) so the thumbnail test has a known colour.
            try (PDDocument document = new PDDocument()) {
                PDPage page = new PDPage();
                document.addPage(page);
                try (PDPageContentStream content = new PDPageContentStream(document, page)) {
                    content.setNonStrokingColor(1f, 0f, 0f);
                    content.addRect(0, 0, page.getMediaBox().getWidth(), page.getMediaBox().getHeight());
                    content.fill();
                }
                // The editor would normally create the document's folder, so the test creates it
                // before saving.
                new File(pdf).getParentFile().mkdirs();
                document.save(pdf);
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        }
        Intent result = new Intent().putExtra("resultPdfPath", pdf).putExtra("resultDocumentName", name);
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, result);
        idle();
        List<BaseItem> files = FileSystem.getInstance().getFiles(activity.getActiveFolderKey());
        // Relies on a new document being appended at the end of the active folder's list.
        return (FileItem) files.get(files.size() - 1);
    }

    private FMFileView fileView(String name) {
        for (FMFileView view : views(FMFileView.class)) {
            if (name.equals(view.getFMFilesystemElement().getName())) {
                return view;
            }
        }
        throw new AssertionError("no document " + name);
    }

    /** The soft keyboard takes the lower part of the screen: the visible display frame shrinks. */
    private void showKeyboard(int height) {
        // Shrinks the default display by the keyboard height. For example, 200 on an 800-pixel
        // root gives 600, and requestLayout makes the activity measure the smaller visible frame.
        View main = activity.findViewById(ViewIds.main);
        shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(main.getRootView().getHeight() - height);
        main.requestLayout();
        idle();
    }

    private static void confirm() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // In these dialogs the delete and duplicate go through on BUTTON_NEGATIVE, so that button
        // stands for the confirmation here.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
    }

    /** The border drawn over the rendered page leaves it visible: a red page, red in the middle. */
    @Test
    public void documentGetsThumbnailOfItsPageFromThumbnailService() throws Exception {
        // Both services are bound to real service binders, so the activity's bindService calls
        // connect inside the test.
        for (Class<? extends Service> service : Arrays.asList(ThumbnailService.class, PdfMergeService.class)) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), service);
            shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                    intent, intent.getComponent(), Robolectric.setupService(service).onBind(null));
        }
        launch();
        FileItem doc = addDocument("Red page", true);
        // the service renders and saves the PNG on its own thread
        String thumbnail = doc.getFullFolderPath();
        // Polls for up to 100 × 50 ms = 5 s until the PNG decodes, idling each round so callbacks
        // posted to the main thread also run.
        for (int i = 0; i < 100 && BitmapFactory.decodeFile(thumbnail) == null; i++) {
            Thread.sleep(50);
            idle();
        }
        Bitmap bitmap = BitmapFactory.decodeFile(thumbnail);
        int middle = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        // The assertion message gives the pixel in hex. Mostly red with little green and blue
        // means the page content reached the middle of the image.
        assertTrue(Integer.toHexString(middle), Color.red(middle) > 200 && Color.green(middle) < 50 && Color.blue(middle) < 50);
    }

    @Test
    public void launcherShowsDefaultFolder() {
        launch();
        List<FMFolderView> folders = views(FMFolderView.class);
        assertEquals(1, folders.size());
        assertEquals("Default", ((TextView) folders.get(0).findViewById(ViewIds.folder_title)).getText().toString());
        assertEquals("Default", ((TextView) activity.findViewById(ViewIds.topbar_title)).getText().toString());
        assertTrue(activity.findViewById(ViewIds.tap_to_add).isShown());
        assertTrue(activity.contentView.isShown());
        // Advances virtual time by 3 s so the delayed hide of the start-up overlay runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(activity.contentView.isShown());
    }

    @Test
    public void keepsFolderAndDocumentsOnRotation() {
        launch();
        addDocument("Kept");
        // recreate() gives a new activity instance, so the field is reassigned; the document
        // survives because it lives in FileSystem.
        controller.recreate();
        activity = controller.get();
        idle();
        assertEquals("Default", ((TextView) activity.findViewById(ViewIds.topbar_title)).getText().toString());
        fileView("Kept");
    }

    @Test
    public void addPopupTakesPhotoForANewDocument() {
        // Registers one camera; the take-photo entry is then expected to be shown. It starts the
        // editor with the same request code as a new document and differs only in the action.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        launch();
        click(ViewIds.topbar_add);
        View photo = popupButton(ViewIds.take_photo_button);
        assertTrue(photo.isShown());
        photo.performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MyScansActivityFree.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("newDocumentTakePhoto", started.intent.getAction());
        assertEquals(33, started.requestCode);
    }

    /** The import queues its open until a file page announces its views (ViewsBootstrapped). */
    @Test
    public void queuedImportOpensAfterViewsBootstrappedBroadcast() throws IOException {
        File pdf = new File(RuntimeEnvironment.getApplication().getCacheDir(), "mail.pdf");
        try (PDDocument document = new PDDocument()) {
            document.addPage(new PDPage());
            document.save(pdf);
        }
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(pdf), "application/pdf");
        // The activity starts from an ACTION_VIEW intent for a one-page PDF. The import becomes
        // the first file of the active folder and is then opened with request code 11.
        controller = Robolectric.buildActivity(MyScansFree.class, view).setup();
        activity = controller.get();
        idle();
        FileItem imported = (FileItem) FileSystem.getInstance().getFiles(activity.getActiveFolderKey()).get(0);
        ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(11, opened.requestCode);
        assertEquals(imported.getFullPath(), opened.intent.getData().getPath());
    }

    @Test
    public void newFolderAddsFolderAndRenameAndRedLabelApply() {
        launch();
        click(ViewIds.topbar_add);
        popupButton(ViewIds.add_folder_button).performClick();
        idle();
        // The new folder sits at index 0, before Default, which is why get(0) is taken as the
        // folder being renamed.
        assertEquals(2, FileSystem.getInstance().getFolders().size());
        assertEquals(2, views(FMFolderView.class).size());

        // the new folder opens its rename; the overlay shows once the keyboard is up
        FolderItem folder = FileSystem.getInstance().getFolders().get(0);
        showKeyboard(200);
        assertTrue(activity.findViewById(ViewIds.rename_views).isShown());
        EditText field = (EditText) activity.findViewById(ViewIds.rename_field);
        assertEquals("Default", field.getText().toString());
        View red = activity.findViewById(ViewIds.colors_list).findViewWithTag("RED");
        red.performClick();
        assertEquals(LabelColor.RED, folder.getColor());
        field.setText("Receipts");
        click(ViewIds.topbar_doneRenameButttn);
        assertEquals("Receipts", folder.getName());
        // Resetting and asking getInstance(activity) again shows that the name and colour were
        // stored, not just held in memory.
        FileSystem.getInstance().reset();
        FolderItem stored = FileSystem.getInstance(activity).getFolders().get(0);
        assertEquals("Receipts", stored.getName());
        assertEquals(LabelColor.RED, stored.getColor());
    }

    /** Done before the keyboard shows ends the rename; a rename in edit mode gives the edit bar back as it was. */
    @Test
    public void renameEndsWithoutKeyboardAndInEditModeLeavesTheBasketHidden() {
        launch();
        click(ViewIds.topbar_add);
        popupButton(ViewIds.add_folder_button).performClick();
        idle();
        ((EditText) activity.findViewById(ViewIds.rename_field)).setText("Receipts");
        // Done is tapped before any keyboard is shown, and the rename still applies and hides the
        // rename views.
        tapOnScreen(activity.findViewById(ViewIds.topbar_doneRenameButttn));
        assertEquals("Receipts", FileSystem.getInstance().getFolders().get(0).getName());
        assertFalse(activity.findViewById(ViewIds.rename_views).isShown());

        tapOnScreen(activity.findViewById(ViewIds.topbar_editBtn));
        View basket = activity.findViewById(ViewIds.topbar_basket);
        assertFalse(basket.isShown());
        FMFolderView receipts = views(FMFolderView.class).get(0);
        // In edit mode, tapping a folder's title opens its rename. After Done, edit mode, its Done
        // button and the hidden basket must all be as they were before.
        tapOnScreen(receipts.findViewById(ViewIds.folder_title));
        showKeyboard(200);
        assertTrue(activity.findViewById(ViewIds.rename_views).isShown());
        tapOnScreen(activity.findViewById(ViewIds.topbar_doneRenameButttn));
        assertTrue(((FileManagerActivity) activity).editMode);
        assertTrue(activity.findViewById(ViewIds.topbar_doneBtn).isShown());
        assertFalse(basket.isShown());
    }

    @Test
    public void newEmptyDocumentAppearsInGrid() {
        launch();
        FileItem doc = addDocument("Invoice");
        assertEquals("Invoice", doc.getName());
        FMFileView view = fileView("Invoice");
        assertEquals("Invoice", ((TextView) view.findViewById(ViewIds.file_title)).getText().toString());
        // The empty-folder hint hides once the folder holds a document.
        assertFalse(activity.findViewById(ViewIds.tap_to_add).isShown());
    }

    @Test
    public void editModeSelectsTwoDocumentsAndDeletesThemAfterConfirm() {
        launch();
        addDocument("A");
        addDocument("B");
        click(ViewIds.topbar_editBtn);
        fileView("A").performClick();
        // Merge needs two selected documents, while trash is enabled with one or more; it is
        // disabled again once nothing is left.
        assertFalse(activity.findViewById(ViewIds.topbar_merge).isEnabled());
        fileView("B").performClick();
        assertTrue(activity.findViewById(ViewIds.topbar_merge).isEnabled());
        assertTrue(activity.findViewById(ViewIds.topbar_trash).isEnabled());

        click(ViewIds.topbar_trash);
        confirm();
        assertTrue(FileSystem.getInstance().getFiles(activity.getActiveFolderKey()).isEmpty());
        assertTrue(views(FMFileView.class).isEmpty());
        assertFalse(activity.findViewById(ViewIds.topbar_trash).isEnabled());
    }

    @Test
    public void backOrEmptyPageLeaveEditModeAndDuplicateCopiesTheSelection() {
        launch();
        addDocument("A");
        click(ViewIds.topbar_editBtn);
        assertTrue(((FileManagerActivity) activity).editMode);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(((FileManagerActivity) activity).editMode);
        click(ViewIds.topbar_editBtn);
        ((View) activity.findViewById(ViewIds.files_list).getParent()).performClick();
        assertFalse(((FileManagerActivity) activity).editMode);

        click(ViewIds.topbar_editBtn);
        fileView("A").performClick();
        click(ViewIds.topbar_duplicate);
        confirm();
        List<BaseItem> files = FileSystem.getInstance().getFiles(activity.getActiveFolderKey());
        assertEquals(2, files.size());
        // The duplicate is appended after the original with the name suffix " copy".
        assertEquals("A copy", files.get(1).getName());
    }

    @Test
    public void openedDocumentComesBackWithNewName() {
        launch();
        FileItem doc = addDocument("Scan");
        fileView("Scan").performClick();
        ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(opened);
        assertEquals(11, opened.requestCode);
        assertEquals(Intent.ACTION_VIEW, opened.intent.getAction());
        assertEquals(doc.getFullPath(), opened.intent.getData().getPath());
        // The editor is opened with request code 11, ACTION_VIEW, the document's file as data and
        // its current name as an extra.
        assertEquals("Scan", opened.intent.getStringExtra("getDocumentName"));

        Intent result = new Intent().putExtra("resultPdfPath", doc.getFullPath())
                .putExtra("resultDocumentName", "Contract");
        shadowOf(activity).receiveResult(opened.intent, Activity.RESULT_OK, result);
        idle();
        // The rename lands on the same FileItem object the test already holds, and the grid shows
        // the new title.
        assertEquals("Contract", doc.getName());
        assertEquals("Contract", ((TextView) fileView("Contract").findViewById(ViewIds.file_title)).getText().toString());
    }

    @Test
    public void documentDeletedInEditorLeavesTheGrid() {
        launch();
        FileItem doc = addDocument("Draft");
        fileView("Draft").performClick();
        ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        // resultDocumentDelete makes the library drop the document from both the FileSystem and
        // the grid.
        Intent result = new Intent().putExtra("resultPdfPath", doc.getFullPath()).putExtra("resultDocumentDelete", true);
        shadowOf(activity).receiveResult(opened.intent, Activity.RESULT_OK, result);
        idle();
        assertTrue(FileSystem.getInstance().getFiles(activity.getActiveFolderKey()).isEmpty());
        assertTrue(views(FMFileView.class).isEmpty());
    }
}
