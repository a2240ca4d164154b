/*
 * Robolectric tests of the scan editor. It is opened through an ACTION_VIEW intent on a two-page
 * PDF written into a temporary folder, with "Scan" as the document name. open() registers the
 * worker service for bindService, builds the activity and waits until both thumbnails exist.
 * close() tears the activity down and closes the shared DocumentManager. settle() and idle()
 * advance the main looper while also sleeping in real time, so work on other threads can catch up.
 * tool, tap, tapItem, back and closeEditor drive the screen like a user. image() writes
 * solid-colour JPEGs, and saved() reloads the PDF the editor wrote back. AnnotateEditorTest reuses
 * this class as a helper.
 */
package si.dormetro.myscans;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileNotFoundException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.Scalar;
import org.opencv.imgcodecs.Imgcodecs;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowActivity;

import si.dormetro.myscans.activities.MyScansEditNameActivity;
import si.dormetro.myscans.camera.CameraOptionsTest;
import si.dormetro.myscans.cropper.CropperActivity;
import si.dormetro.myscans.fragments.NavigationBarsFragment;
import si.dormetro.myscans.fragments.PageSelectFragment;
import si.dormetro.myscans.fragments.PageViewerFragment;
import si.dormetro.myscans.render.DocumentManager;
import si.dormetro.myscans.render.DocumentManagerTest;
import si.dormetro.myscans.render.ScanPage;
import si.dormetro.myscans.services.MyScansWorkerService;
import si.dormetro.myscans.ui.FilterMode;
import si.dormetro.myscans.util.ImageStorage;
import si.dormetro.myscans.views.ImportablePageView;
import si.dormetro.myscans.views.ToolBarItemView;
import si.dormetro.myscansfree.MyScansActivityFree;
import si.dormetro.resources.Ids;

/** The editor as BaseScanActivity opens it: ACTION_VIEW on a two-page PDF named "Scan". */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {
	/** The editor BaseScanActivity starts. */
	static final Class<? extends MyScansMain> EDITOR = MyScansActivityFree.class;
	/**
	 * When this class is used as a helper, the caller replaces this field with its own folder
	 * before calling open().
	 */
	@Rule public TemporaryFolder tmp = new TemporaryFolder();
	/**
	 * The file the editor opens and writes back on close; saved() reads it again to check the
	 * result.
	 */
	File pdf;
	/**
	 * Kept so close() can drive the activity through pause, stop and destroy.
	 */
	ActivityController<? extends MyScansMain> editor;
	MyScansMain a;

	@Before
	public void open() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Class.forName initializes ImageStorage, so its static initialization runs before the
		// editor starts.
		Class.forName(ImageStorage.class.getName());
		// The first page is 200 wide and the second 400 wide; the reorder test tells them apart by
		// those widths.
		pdf = DocumentManagerTest.makePdf(tmp.getRoot(), new float[]{200, 300}, new float[]{400, 100});
		// the worker service answers bindService
		MyScansWorkerService worker = Robolectric.setupService(MyScansWorkerService.class);
		Intent bind = new Intent(RuntimeEnvironment.getApplication(), MyScansWorkerService.class);
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
				bind, new ComponentName(RuntimeEnvironment.getApplication(), MyScansWorkerService.class), worker.onBind(bind));
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.fromFile(pdf)).putExtra("getDocumentName", "Scan");
		editor = Robolectric.buildActivity(EDITOR, intent).setup();
		a = editor.get();
		// setup() returns before the pages are loaded, so the test waits until the strip shows
		// exactly two thumbnails.
		settle(() -> a.pageSelectFragment.getThumbnails().getItemsCount() == 2);
	}

	@After
	public void close() throws InterruptedException {
		// The lifecycle is only driven further if the activity has not already been destroyed.
		if (!a.isDestroyed()) editor.pause().stop().destroy();
		idle();
		// The shared DocumentManager is closed last, after the looper has run whatever teardown
		// posted.
		DocumentManager.getInstance().close();
	}

	/** Runs the main looper (and lets worker threads go on) until done holds. */
	static void settle(BooleanSupplier done) throws InterruptedException {
		// At most 300 rounds of 50 ms looper time and 10 ms real sleep, about 15 s of looper time,
		// before the final assert fails.
		for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(10);
		}
		assertTrue(done.getAsBoolean());
	}

	static void idle() throws InterruptedException {
		// A fixed ten rounds: 500 ms of looper time and about 100 ms of real time, with no
		// condition to stop early.
		for (int i = 0; i < 10; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(10);
		}
	}

	/** Clicks the bottom-bar tool with this title. */
	void tool(String title) throws InterruptedException {
		ViewGroup bar = a.navigationBarsFragment.getBottomToolBar();
		for (int i = 0; i < bar.getChildCount(); i++) {
			View item = bar.getChildAt(i);
			// Only visible toolbar items whose label text matches exactly are clicked; if none
			// matches, the test fails.
			if (item instanceof ToolBarItemView && item.getVisibility() == View.VISIBLE
					&& title.equals(((TextView) item.findViewById(Ids.textViewToolBarItem)).getText().toString())) {
				item.performClick();
				idle();
				return;
			}
		}
		fail("no tool " + title);
	}

	void tap(View v, float x, float y) throws InterruptedException {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// Down and up 20 ms apart, then only 60 ms of looper time, so a second tap right after
		// still falls within the double-tap time.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
	}

	void back() throws InterruptedException {
		// The back key is handed straight to onKeyDown, bypassing dispatch, then the looper runs.
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle();
	}

	/** Backs out of the editor and returns its result. */
	Intent closeEditor() throws InterruptedException {
		// once the save dialog shows, back keys go to it, not to the editor
		for (int i = 0; i < 5 && !a.isFinishing() && a.getFragmentManager().findFragmentByTag("dialog") == null; i++) back();
		// Finishing is awaited because the save may complete after the last back key.
		settle(() -> a.isFinishing());
		return shadowOf(a).getResultIntent();
	}

	/** Taps item i of a page list and waits out the double-tap time. */
	void tapItem(HorizontalListView list, int i) throws InterruptedException {
		View item = list.getItemView(i);
		// The item's x is in content coordinates, so the scroll is subtracted: an item at x 300
		// and 100 wide, with scroll 150, is tapped at x 200.
		tap(list, item.getX() + item.getWidth() / 2f - list.getScrollX(), item.getY() + item.getHeight() / 2f);
		idle();
	}

	ShadowActivity.IntentForResult started() {
		return shadowOf(a).getNextStartedActivityForResult();
	}

	String image(int w, int h) {
		// nanoTime in the name gives each call in a test its own file.
		String path = new File(tmp.getRoot(), "img" + System.nanoTime() + ".jpg").getAbsolutePath();
		// The Mat has h rows and w columns; OpenCV writes channels in BGR order, so the colour is
		// blue 30, green 120, red 220.
		Imgcodecs.imwrite(path, new Mat(h, w, CvType.CV_8UC3, new Scalar(30, 120, 220)));
		return path;
	}

	PDDocument saved() throws Exception {
		// Reads the PDF from disk as saved; callers close it with try-with-resources.
		return Loader.loadPDF(pdf);
	}

	@Test
	public void opensAndViewsPages() throws Exception {
		assertEquals("Scan", ((TextView) a.navigationBarsFragment.getTopBar().findViewById(Ids.textViewTitle)).getText().toString());
		tapItem(a.pageSelectFragment.getThumbnails(), 1);
		assertTrue(a.pageViewerShown);
		assertTrue(a.navigationBarsFragment.getSinglePageMode());
		assertEquals(1, a.pageViewerFragment.getPageViewer().getCurrentItem());

		// swipe back to the first page: the strip follows
		View pager = a.pageViewerFragment.getPageViewer();
		long t = SystemClock.uptimeMillis();
		// The finger moves right from x 40 to 280 over 100 ms, which turns the pager back from
		// page 1 to page 0.
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 40, 200, 0));
		for (int i = 1; i <= 6; i++) {
			pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 15 * i, MotionEvent.ACTION_MOVE, 40 + 40 * i, 200, 0));
		}
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 280, 200, 0));
		idle();
		assertEquals(0, a.pageViewerFragment.getPageViewer().getCurrentItem());
		// The thumbnail strip's selection follows the pager to page 0.
		assertEquals(0, a.pageSelectFragment.getSelectedPage());

		// a single tap shows the bars, a double tap zooms
		View viewer = pager;
		// The bars start hidden, which shows as a top bar that does not take clicks until a single
		// tap.
		assertFalse(a.navigationBarsFragment.getTopBar().isClickable());
		tap(viewer, 100, 100);
		idle();
		assertTrue(a.navigationBarsFragment.getTopBar().isClickable());
		tap(viewer, 100, 100);
		// Two quick taps zoom the shown page to scale 2.
		tap(viewer, 100, 100);
		idle();
		assertEquals(2f, shownPage().getScaleX(), 0.01);
		// a zoomed page pans with the finger
		float y = shownPage().getY();
		t = SystemClock.uptimeMillis();
		// The pan is checked while the finger is still down: three moves of 30 px each are sent,
		// and the page is expected 60 px lower.
		viewer.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 150, 200, 0));
		for (int i = 1; i <= 3; i++) {
			viewer.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, 150, 200 + 30 * i, 0));
		}
		assertEquals(y + 60, shownPage().getY(), 1);
		viewer.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, 150, 290, 0));
		idle();

		// a double tap zooms back; pinching the page small closes the viewer
		tap(viewer, 100, 100);
		tap(viewer, 100, 100);
		idle();
		assertEquals(1f, shownPage().getScaleX(), 0.01);
		assertTrue(a.pageViewerShown);
		t = SystemClock.uptimeMillis();
		// Finger 0 goes down at x 10, then finger 1 at x 310, with the pointer index shifted into
		// the action. Each of five moves brings them 20 px closer, ending at 60 and 260. Their
		// distance falls from 300 to 200, and the page shrinking that much closes the viewer.
		pinch(pager, t, MotionEvent.ACTION_DOWN, 0, 10, 310);
		pinch(pager, t + 10, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, 10, 310);
		for (int i = 1; i <= 5; i++) pinch(pager, t + 10 + 20 * i, MotionEvent.ACTION_MOVE, 2, 10 + 10 * i, 310 - 10 * i);
		pinch(pager, t + 130, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, 60, 260);
		pinch(pager, t + 140, MotionEvent.ACTION_UP, 0, 60, 260);
		settle(() -> !a.pageViewerShown);
		assertFalse(a.navigationBarsFragment.getSinglePageMode());
	}

	/** A touch by one finger at x0, or by two at x0 and x1. */
	static void pinch(View v, long t, int action, int fingers, float x0, float x1) {
		// A count of 0 still makes one pointer, which is how single-finger DOWN and UP events are
		// built; a second pointer sits at x1, and every pointer is at y 200.
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[Math.max(1, fingers)];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[props.length];
		for (int i = 0; i < props.length; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = i == 0 ? x0 : x1;
			coords[i].y = 200;
		}
		// The gesture's down time is set 200 ms before the event time; meta and button state,
		// device, edge flags, source and flags are all 0, and both precisions are 1.
		v.dispatchTouchEvent(MotionEvent.obtain(t - 200, t, action, props.length, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	@Test
	public void dragsSecondPageBeforeFirst() throws Exception {
		// The Pages tool expands the bars and shows the page orderer with its own list.
		tool("Pages");
		assertTrue(a.navigationBarsFragment.getExpanded());
		assertEquals(View.VISIBLE, a.pageOrderer.getVisibility());
		// long press on page 2, drag it onto slot 1, release
		HorizontalListView list = a.pageOrderer.getList();
		View second = list.getItemView(1), first = list.getItemView(0);
		long t = SystemClock.uptimeMillis();
		float y = second.getY() + second.getHeight() / 2f;
		// The finger goes down 5 px inside the second item, then 700 ms of looper time pass so the
		// hold counts as a long press.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, second.getX() + 5 - list.getScrollX(), y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 750, MotionEvent.ACTION_MOVE, first.getX() + 5 - list.getScrollX(), y, 0));
		// The list is drawn once into an offscreen bitmap while the dragged item is held over the
		// first slot.
		list.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(list.getWidth(), list.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 800, MotionEvent.ACTION_UP, first.getX() + 5 - list.getScrollX(), y, 0));
		idle();
		// Width 400 belonged to the second page, so it now comes first both in DocumentManager and
		// in the first thumbnail.
		assertEquals(400, DocumentManager.getInstance().pages.get(0).getWidth(), 0.5);
		assertEquals(400, ((ImportablePageView) a.pageSelectFragment.getThumbnails().getItemView(0)).getPdfPageData().getPage().getWidth(), 0.5);

		closeEditor();
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		try (PDDocument doc = saved()) {
			assertEquals(400, doc.getPage(0).getMediaBox().getWidth(), 0.5);
			// The saved PDF keeps the new order: 400 wide, then 200 wide.
			assertEquals(200, doc.getPage(1).getMediaBox().getWidth(), 0.5);
		}
	}

	View shownPage() {
		ViewGroup viewer = a.pageViewerFragment.getPageViewer();
		for (int i = 0; i < viewer.getChildCount(); i++) {
			// Viewer children are tagged with their page index as an Integer, and the one matching
			// the pager's current item is the page on screen.
			if (Integer.valueOf(a.pageViewerFragment.getPageViewer().getCurrentItem()).equals(viewer.getChildAt(i).getTag())) return viewer.getChildAt(i);
		}
		throw new AssertionError("no page shown");
	}

	@Test
	public void rotatesRenamesAndSaves() throws Exception {
		a.navigationBarsFragment.getTopBar().getRightButton().performClick();
		idle();
		assertTrue(a.navigationBarsFragment.getEditMode());
		// Edit mode adds an import cell after the two pages, so the strip holds three items.
		settle(() -> a.pageSelectFragment.getThumbnails().getItemsCount() == 3); // import cell added

		tool("Rotate");
		// Rotation is applied asynchronously, so the test waits until page 0 reports 270.
		settle(() -> DocumentManager.getInstance().pages.get(0).getRotation() == 270);

		// the title opens the rename screen
		a.navigationBarsFragment.getTopBar().findViewById(Ids.textViewTitle).performClick();
		// Pops the activity the title click started for a result.
		ShadowActivity.IntentForResult rename = started();
		assertEquals(MyScansEditNameActivity.class.getName(), rename.intent.getComponent().getClassName());
		MyScansEditNameActivity edit = Robolectric.buildActivity(MyScansEditNameActivity.class, rename.intent).setup().get();
		assertEquals("Scan", ((TextView) edit.findViewById(Ids.editTextNewNameMyScans)).getText().toString());
		((TextView) edit.findViewById(Ids.editTextNewNameMyScans)).setText("Receipts");
		edit.findViewById(Ids.buttonDone).performClick();
		// The rename screen's result goes back to the editor, which then shows the new title.
		shadowOf(a).receiveResult(rename.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
		assertEquals("Receipts", ((TextView) a.navigationBarsFragment.getTopBar().findViewById(Ids.textViewTitle)).getText().toString());

		Intent result = closeEditor();
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertEquals("Receipts", result.getStringExtra(MyScansMain.RESULT_NAME));
		// The result names the same PDF path that was opened, so the document is saved in place.
		assertEquals(pdf.getAbsolutePath(), result.getStringExtra(MyScansMain.RESULT_PDF_PATH));
		try (PDDocument doc = saved()) {
			assertEquals(2, doc.getNumberOfPages());
			assertEquals(270, doc.getPage(0).getRotation());
			// Only the rotated first page carries 270 in the saved PDF.
			assertEquals(0, doc.getPage(1).getRotation());
		}
	}

	@Test
	public void deletesPagesAndAnEmptyDocumentIsDeleted() throws Exception {
		// The second page is shown in the viewer before Edit, so Delete below removes that page.
		tapItem(a.pageSelectFragment.getThumbnails(), 1);
		a.navigationBarsFragment.getTopBar().getRightButton().performClick();
		idle();
		tool("Delete");
		assertEquals(1, DocumentManager.getInstance().pages.size());
		// Deleting the shown page also closes the viewer.
		assertFalse(a.pageViewerShown);
		tapItem(a.pageSelectFragment.getThumbnails(), 0);
		tool("Delete");
		assertEquals(0, DocumentManager.getInstance().pages.size());
		Intent result = closeEditor();
		// With no pages left, closing reports that the document is to be deleted instead of saved.
		assertTrue(result.getBooleanExtra(MyScansMain.RESULT_DELETE, false));
	}

	@Test
	public void recropsAPage() throws Exception {
		tapItem(a.pageSelectFragment.getThumbnails(), 1);
		a.navigationBarsFragment.getTopBar().getRightButton().performClick();
		idle();
		tool("Crop");
		ShadowActivity.IntentForResult crop = started();
		assertEquals(CropperActivity.class.getName(), crop.intent.getComponent().getClassName());
		// An existing page opens the cropper with imageIsNew false and its original image path.
		assertFalse(crop.intent.getBooleanExtra("imageIsNew", true));
		ScanPage page = DocumentManager.getInstance().pages.get(1);
		assertEquals(page.getOriginalPath(), crop.intent.getStringExtra("imgePath"));

		String cropped = image(120, 80);
		// The points are the four corners of the unit square, in pairs of x and y.
		float[] points = {0, 0, 1, 0, 1, 1, 0, 1};
		shadowOf(a).receiveResult(crop.intent, Activity.RESULT_OK, new Intent()
				.putExtra("imgePath", cropped).putExtra("imgeRotation", 90).putExtra("imgePoints", points));
		idle();
		assertEquals(cropped, page.getImagePath());
		assertEquals(90, page.getRotation(), 0);
		assertArrayEquals(points, page.getCropPoints(), 0);
	}

	@Test
	public void addsAGalleryPageAndFiltersIt() throws Exception {
		a.navigationBarsFragment.getTopBar().getRightButton().performClick();
		idle();
		tool("Add");
		// Add selects the import cell, which sits at index 2 after the two pages.
		settle(() -> a.pageSelectFragment.getSelectedPage() == 2);
		// the import cell asks where the page comes from
		tapItem(a.pageSelectFragment.getThumbnails(), 2);
		AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
		// Item 1 of the source choice is the photo library, which starts an ACTION_GET_CONTENT
		// request.
		shadowOf(choice).clickOnItem(1); // photo library
		ShadowActivity.IntentForResult gallery = started();
		assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());

		String photo = image(300, 400);
		shadowOf(a).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(photo))));
		ShadowActivity.IntentForResult crop = started();
		assertEquals(CropperActivity.class.getName(), crop.intent.getComponent().getClassName());
		assertTrue(crop.intent.getBooleanExtra("imageIsNew", false));
		String original = crop.intent.getStringExtra("imgePath");
		// The cropper gets a copy of the chosen photo, not the photo itself.
		assertNotEquals(photo, original); // a copy in the originals folder

		// turned left in the cropper: its scan comes back already turned
		shadowOf(a).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("imgePath", image(280, 380))
				.putExtra("imgeRotation", 270).putExtra("imgePoints", new float[]{0, 0, 1, 0, 1, 1, 0, 1}));
		settle(() -> DocumentManager.getInstance().pages.size() == 3);
		ScanPage page = DocumentManager.getInstance().pages.get(2);
		// A new page gets the AUTOTONE filter, and the filter popup opens for it.
		settle(() -> page.getFilter() == FilterMode.AUTOTONE && a.filterPopup.isShowing());

		// the filter menu opened for the new page: B&W
		String autoTone = page.getImagePath();
		a.filterPopup.setMode(FilterMode.BW);
		// Switching to B&W must write a new image, so the test waits for both the filter and the
		// path to change.
		settle(() -> page.getFilter() == FilterMode.BW && !autoTone.equals(page.getImagePath()));
		Mat bw = Imgcodecs.imread(page.getImagePath());
		// In the source colour, channels 0 and 2 differ by 190; after B&W they must match to
		// within 1.
		assertEquals(0, bw.get(10, 10)[0] - bw.get(10, 10)[2], 1); // no colour left

		closeEditor();
		try (PDDocument doc = saved()) {
			assertEquals(3, doc.getNumberOfPages());
			// The cropper returned 270 with an image already turned, so the saved page carries
			// rotation 0.
			assertEquals(0, doc.getPage(2).getRotation()); // not turned a second time
		}
	}

	@Test
	public void twoPhotosGoThroughTheWorker() throws Exception {
		a.navigationBarsFragment.getTopBar().getRightButton().performClick();
		idle();
		a.startCamera();
		ShadowActivity.IntentForResult camera = started();
		String[] photos = {image(300, 400), image(320, 420)};
		Intent data = new Intent().putExtra("takenPhotos", photos);
		// Each photo's crop points are stored under that photo's own path as the extra key, with
		// corners at 10% and 90%.
		for (String p : photos) data.putExtra(p, new float[]{0.1f, 0.1f, 0.9f, 0.1f, 0.9f, 0.9f, 0.1f, 0.9f});
		shadowOf(a).receiveResult(camera.intent, Activity.RESULT_OK, data);
		settle(() -> DocumentManager.getInstance().pages.size() == 4);
		settle(() -> a.pageSelectFragment.getThumbnails().getItemsCount() == 5); // and the import cell
		// The new pages are not yet part of the saved document.
		assertFalse(DocumentManager.getInstance().pages.get(3).isInDocument());
	}

	@Test
	public void backUndoesTheInnermostStateFirst() throws Exception {
		a.navigationBarsFragment.getTopBar().getRightButton().performClick();
		idle();
		tool("Pages");
		// The first back only collapses the Pages bar and keeps edit mode.
		back();
		assertFalse(a.navigationBarsFragment.getExpanded());
		assertTrue(a.navigationBarsFragment.getEditMode());
		back();
		// The second back leaves edit mode, which removes the import cell.
		assertFalse(a.navigationBarsFragment.getEditMode());
		settle(() -> a.pageSelectFragment.getThumbnails().getItemsCount() == 2); // import cell gone
		tapItem(a.pageSelectFragment.getThumbnails(), 0);
		assertTrue(a.pageViewerShown);
		back();
		settle(() -> !a.pageViewerShown);
		// the top bar's back leaves the viewer too
		tapItem(a.pageSelectFragment.getThumbnails(), 1);
		assertTrue(a.pageViewerShown);
		// The top bar's left button is tapped through the screen rather than with performClick.
		CameraOptionsTest.tapOnScreen(a.navigationBarsFragment.getTopBar().getLeftButton());
		settle(() -> !a.pageViewerShown);
		assertFalse(a.isFinishing());
		back(); // nothing changed: the caller is told so
		assertTrue(a.isFinishing());
		// Nothing was changed, so the editor finishes with RESULT_CANCELED.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
	}

	/** A document provider's photo: a name and a stream, no file path column. */
	public static class NoPathProvider extends ContentProvider {
		public boolean onCreate() { return true; }
		/**
		 * The query ignores its arguments and returns one row holding only a display name, so no
		 * column gives a file path.
		 */
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor c = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME});
			c.addRow(new Object[]{"photo.jpg"});
			return c;
		}
		public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
			// The uri's path is used as a file path, which holds because the test appends an
			// absolute file path to the authority.
			return ParcelFileDescriptor.open(new File(uri.getPath()), ParcelFileDescriptor.MODE_READ_ONLY);
		}
		public String getType(Uri uri) { return "image/jpeg"; }
		public Uri insert(Uri uri, ContentValues values) { return null; }
		public int delete(Uri uri, String selection, String[] args) { return 0; }
		public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	@Test
	public void galleryPhotoWithNoFilePathIsCopied() throws Exception {
		// The provider is registered under the authority used in the uri below.
		Robolectric.setupContentProvider(NoPathProvider.class, "si.dormetro.test.photos");
		a.navigationBarsFragment.getTopBar().getRightButton().performClick();
		idle();
		a.pickFromGallery();
		ShadowActivity.IntentForResult gallery = started();
		String photo = image(300, 400);
		// photo is an absolute path starting with "/", so the uri's path is exactly that file
		// path.
		shadowOf(a).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://si.dormetro.test.photos" + photo)));
		ShadowActivity.IntentForResult crop = started();
		assertEquals(CropperActivity.class.getName(), crop.intent.getComponent().getClassName());
		// The cropper's image is 300 columns wide, the photo's width, so the stream was copied
		// into a readable file.
		assertEquals(300, Imgcodecs.imread(crop.intent.getStringExtra("imgePath")).cols());
	}

	@Test
	public void editorFragmentsAddedToAContainerBringTheirOwnViews() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		FrameLayout box = new FrameLayout(host);
		box.setId(View.generateViewId());
		host.setContentView(box);
		for (Fragment f : new Fragment[]{new PageSelectFragment(), new PageViewerFragment(), new NavigationBarsFragment()}) {
			host.getFragmentManager().beginTransaction().add(box.getId(), f).commitNow();
			// Each fragment's view is attached directly to the container it was added to.
			assertSame(box, f.getView().getParent());
		}
	}

	/** A list given another adapter after its first layout, whose data then grows. */
	@Test
	public void listFollowsANewAdapterAndItsData() throws Exception {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		HorizontalListView list = new HorizontalListView(host);
		// This adapter is backed by a fixed array, so it is only read and never added to.
		list.setAdapter(new ArrayAdapter<String>(host, android.R.layout.simple_list_item_1, new String[]{"a", "b", "c"}));
		host.setContentView(list);
		idle();
		assertEquals("a", ((TextView) list.getItemView(0)).getText().toString());

		// The second adapter is backed by an ArrayList, because ArrayAdapter.add fails on a
		// fixed-size list.
		ArrayAdapter<String> other = new ArrayAdapter<String>(host, android.R.layout.simple_list_item_1, new ArrayList<String>(Arrays.asList("x", "y", "z")));
		list.setAdapter(other);
		idle();
		assertEquals("x", ((TextView) list.getItemView(0)).getText().toString());
		// ArrayAdapter.add notifies observers, and the list must pick the new item up to reach
		// four.
		other.add("w");
		idle();
		assertEquals(4, list.getItemsCount());
	}
}
