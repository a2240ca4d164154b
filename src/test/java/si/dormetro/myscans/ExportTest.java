/*
 * Drives the editor's Share menu end to end under Robolectric. open builds a two-page PDF, binds
 * the worker service in-process and launches the free editor on the PDF under the name "Scan".
 * share taps a popup row and, when unpaid, answers the purchase screen. Each test then checks the
 * intent or the files that row produces. The paid flag is set through a static BillingHelper call,
 * so close resets it after every test; calls run open, then share, then started or a wait on
 * files.
 */
package si.dormetro.myscans;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import si.dormetro.myscans.printer.PrintDialogActivity;
import si.dormetro.myscans.render.DocumentManager;
import si.dormetro.myscans.render.DocumentManagerTest;
import si.dormetro.myscans.services.MyScansWorkerService;
import si.dormetro.myscans.util.ImageStorage;
import si.dormetro.myscansfree.MyScansActivityFree;
import si.dormetro.myscansfree.activities.PurchaseProVersionActivity;
import si.dormetro.myscansfree.billing.util.BillingHelper;
import si.dormetro.resources.Ids;

/** The editor's Share menu on a two-page PDF named "Scan". */
@RunWith(RobolectricTestRunner.class)
public class ExportTest {
	/**
	 * Holds the generated PDF; JUnit deletes the folder after each test, so every test builds its
	 * own document.
	 */
	@Rule public TemporaryFolder tmp = new TemporaryFolder();
	ActivityController<MyScansActivityFree> editor;
	/**
	 * The editor activity under test; close checks it for null because open may stop before
	 * setting it.
	 */
	MyScansMain a;
	/**
	 * Remembered by open so that share knows whether the purchase screen will appear.
	 */
	boolean paid;

	void open(boolean paid) throws Exception {
		this.paid = paid;
		BillingHelper.setPaidForTests(paid);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Forces ImageStorage's static initialisers to run now, after external storage has been
		// marked mounted.
		Class.forName(ImageStorage.class.getName());
		// Two pages whose sizes the tests read back: 200x300 from the first pair and 400x100 from
		// the second, as the gallery and mail checks assert.
		File pdf = DocumentManagerTest.makePdf(tmp.getRoot(), new float[]{200, 300}, new float[]{400, 100});
		MyScansWorkerService worker = Robolectric.setupService(MyScansWorkerService.class);
		Intent bind = new Intent(RuntimeEnvironment.getApplication(), MyScansWorkerService.class);
		// Any bindService with this intent connects to the binder of the worker built above,
		// inside the test process.
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
				bind, new ComponentName(RuntimeEnvironment.getApplication(), MyScansWorkerService.class), worker.onBind(bind));
		// The ACTION_VIEW file URI opens the PDF, and the name extra gives the "Scan" that
		// reappears as Scan.pdf, Scan_0.jpg and the print title.
		editor = Robolectric.buildActivity(MyScansActivityFree.class,
				new Intent(Intent.ACTION_VIEW, Uri.fromFile(pdf)).putExtra("getDocumentName", "Scan")).setup();
		a = editor.get();
		EditorTest.idle();
	}

	@After
	public void close() throws InterruptedException {
		// Reset first, because the paid flag is set through a static call and would otherwise
		// carry into the next test.
		BillingHelper.setPaidForTests(false);
		EditorTest.idle();
		// Skipped when open did not get as far as setting a, or when the activity is already
		// destroyed.
		if (a != null && !a.isDestroyed()) editor.pause().stop().destroy();
		// DocumentManager is one process-wide instance, so it is closed here after the activity
		// rather than left open for the next test.
		DocumentManager.getInstance().close();
	}

	/** Share, then a row of the popup; unpaid, the purchase screen comes first and returns after the ad. */
	void share(int row) throws InterruptedException {
		// Child 1 of the bottom toolbar is the Share button.
		a.navigationBarsFragment.getBottomToolBar().getChildAt(1).performClick();
		EditorTest.idle();
		assertTrue(a.shareMenu.isShowing());
		View r = a.shareMenu.getContentView().findViewById(row);
		// A down and an up 20 ms apart at (2, 2) of the row itself form a tap that the row handles
		// directly.
		long t = SystemClock.uptimeMillis();
		r.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 2, 2, 0));
		r.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 2, 2, 0));
		// The popup must close as soon as a row is chosen.
		assertFalse(a.shareMenu.isShowing());
		if (!paid) {
			// Consumes the purchase intent, so started later sees only what comes after it.
			Intent purchase = shadowOf(a).getNextStartedActivity();
			assertEquals(PurchaseProVersionActivity.class.getName(), purchase.getComponent().getClassName());
			// A RESULT_OK answer with exportAdWatched true lets the export go on.
			shadowOf(a).receiveResult(purchase, Activity.RESULT_OK, new Intent().putExtra("exportAdWatched", true));
		}
	}

	Intent started() throws InterruptedException {
		// Peeking does not consume, so the loop can poll until the export starts an activity;
		// getNextStartedActivity then takes it.
		EditorTest.settle(() -> shadowOf(a).peekNextStartedActivity() != null);
		return shadowOf(a).getNextStartedActivity();
	}

	/** The watermark is the one image stamped on each page. */
	static boolean watermarked(PDDocument doc) {
		for (PDPage page : doc.getPages()) {
			// Returns false at the first page that has no resources or no XObject name; a document
			// with no pages counts as watermarked.
			if (page.getResources() == null || !page.getResources().getXObjectNames().iterator().hasNext()) return false;
		}
		return true;
	}

	@Test
	public void mailSendsTheTwoPagePdfWithWatermarkWhenUnpaid() throws Exception {
		open(false);
		share(Ids.mailLayout);
		Intent chooser = started();
		// Mail goes through a chooser whose EXTRA_INTENT holds the ACTION_SEND.
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("application/pdf", send.getType());
		File sent = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
		assertEquals("Scan.pdf", sent.getName());
		try (PDDocument doc = Loader.loadPDF(sent)) {
			assertEquals(2, doc.getNumberOfPages());
			// Page index 1 is the second page, built 400 wide; the 0.5 allows for float rounding.
			assertEquals(400, doc.getPage(1).getMediaBox().getWidth(), 0.5);
			assertTrue(watermarked(doc));
		}
	}

	@Test
	public void paidMailHasNoWatermarkAndNoPurchaseScreen() throws Exception {
		open(true);
		share(Ids.mailLayout);
		// When paid, share has no purchase step, so the first started activity is already the
		// chooser.
		Intent send = started().getParcelableExtra(Intent.EXTRA_INTENT);
		try (PDDocument doc = Loader.loadPDF(new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()))) {
			assertEquals(2, doc.getNumberOfPages());
			assertFalse(watermarked(doc));
		}
	}

	@Test
	public void printStartsPrintDialogWithTheSavedFile() throws Exception {
		open(false);
		share(Ids.printLayout);
		Intent print = started();
		assertEquals(PrintDialogActivity.class.getName(), print.getComponent().getClassName());
		assertEquals("application/pdf", print.getType());
		// The title carries the document name, not the file name.
		assertEquals("Scan", print.getStringExtra("title"));
		try (PDDocument doc = Loader.loadPDF(new File(print.getData().getPath()))) {
			assertEquals(2, doc.getNumberOfPages());
		}
	}

	@Test
	public void galleryWritesOneJpegPerPage() throws Exception {
		open(false);
		share(Ids.galleryLayout);
		File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "My Scans");
		// Waits until the media scan has recorded the second JPEG and no fragment tagged "dialog"
		// is left, so both files exist before they are read.
		EditorTest.settle(() -> ShadowMediaScannerConnection.getSavedPaths().contains(new File(dir, "Scan_1.jpg").getPath())
				&& a.getFragmentManager().findFragmentByTag("dialog") == null);
		BitmapFactory.Options o = new BitmapFactory.Options();
		// Reads only the image size, without decoding pixels; o is reused for the second file.
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(new File(dir, "Scan_0.jpg").getPath(), o);
		assertEquals(200, o.outWidth);
		assertEquals(300, o.outHeight);
		BitmapFactory.decodeFile(new File(dir, "Scan_1.jpg").getPath(), o);
		assertEquals(400, o.outWidth);
		// Only the two page images are written to the folder.
		assertEquals(2, dir.list().length);
	}

	@Test
	public void unreadableAttachmentGivesToastNotChooser() throws Exception {
		open(true);
		// Runs the launch step directly on a path that does not exist, skipping the menu;
		// open(true) keeps the purchase screen out.
		new ShareLaunchTask(new ShareTask(a, new File(tmp.getRoot(), "missing.pdf").getPath())).run();
		assertEquals("Attachment Error", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(a).getNextStartedActivity());
	}
}
