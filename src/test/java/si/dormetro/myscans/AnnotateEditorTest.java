/*
 * Drives the editor's annotation mode through an EditorTest instance used as a helper. Before each
 * test the product is marked owned, the editor is opened, the first page is shown and Edit is
 * pressed. drag() sends a horizontal stroke across the vertical middle of the shown page through
 * the window. The tests then decode the image file saved on Done. A pixel whose red, green and
 * blue add up to less than 700 counts as marked. On that basis the tests check the pen toggle, a
 * stroke surviving two-finger gestures with the Stamp tool, Cancel followed by Discard, and
 * placing a stamp picked from Options.
 */
package si.dormetro.myscans;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import si.dormetro.myscans.annotations.AnnotationSaveDialogActivity;
import si.dormetro.myscans.annotations.AnnotationTool;
import si.dormetro.myscans.annotations.SignatureAndStampsTest;
import si.dormetro.myscans.annotations.StampManager;
import si.dormetro.myscans.render.DocumentManager;
import si.dormetro.myscans.render.ScanPage;
import si.dormetro.myscansfree.PaidStore;
import si.dormetro.resources.Ids;

/** Annotating a page in the editor (EditorTest opens it). */
@RunWith(RobolectricTestRunner.class)
public class AnnotateEditorTest {
	/**
	 * JUnit applies rules only to the test class it runs, so this folder is created here and
	 * handed to the helper before its open().
	 */
	@Rule public TemporaryFolder tmp = new TemporaryFolder();
	EditorTest e = new EditorTest();

	@Before
	public void open() throws Exception {
		PaidStore.own(RuntimeEnvironment.getApplication()); // annotating needs an owned product
		e.tmp = tmp;
		e.open();
		// Tapping the first thumbnail shows that page in the viewer, which is the page drag() and
		// the pixel checks work on.
		e.tapItem(e.a.pageSelectFragment.getThumbnails(), 0);
		e.a.navigationBarsFragment.getTopBar().getRightButton().performClick(); // Edit
		EditorTest.idle();
	}

	@After
	public void close() throws Exception {
		PaidStore.reset();
		e.close();
	}

	/** Drags across the middle of the page shown, as screen touches reach the window. */
	void drag() throws InterruptedException {
		// Events go to the decor view so they pass through the window's own dispatch, the way a
		// real touch arrives.
		View window = e.a.getWindow().getDecorView(), shown = e.shownPage();
		int[] page = new int[2];
		shown.getLocationOnScreen(page);
		// The y coordinate is the page's on-screen top plus half its scaled height: a top at 100
		// with height 400 at scale 1 gives y = 300.
		float y = page[1] + shown.getHeight() * shown.getScaleY() / 2;
		long t = SystemClock.uptimeMillis();
		window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
		// One move every 10 px across the window's width, with event time advancing by the same
		// number of milliseconds as x.
		for (int x = 10; x < window.getWidth(); x += 10) {
			window.dispatchTouchEvent(MotionEvent.obtain(t, t + x, MotionEvent.ACTION_MOVE, x, y, 0));
		}
		window.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, window.getWidth() - 10, y, 0));
		EditorTest.idle();
	}

	/** Annotate, Pen (a second tap leaves it), a stroke, Done: the page is saved with the stroke. */
	@Test
	public void penStrokeIsSavedOnDone() throws Exception {
		ScanPage page = DocumentManager.getInstance().pages.get(0);
		String before = page.getImagePath();
		e.tool("Annotate");
		assertTrue(e.a.navigationBarsFragment.getAnnotationMode());
		e.tool("Pen");
		assertEquals(AnnotationTool.PEN, StampManager.getInstance().getMode());
		// A second tap on the selected Pen returns the mode to NONE, so the third tap below
		// selects it again before drawing.
		e.tool("Pen");
		assertEquals(AnnotationTool.NONE, StampManager.getInstance().getMode());
		e.tool("Pen");
		drag();
		e.tool("Done");
		assertFalse(e.a.navigationBarsFragment.getAnnotationMode());
		// Done writes the annotated page to a new file, so the image path must change.
		assertNotEquals(before, page.getImagePath());
		Bitmap saved = BitmapFactory.decodeFile(page.getImagePath());
		for (int y : new int[]{saved.getHeight() / 2, saved.getHeight() / 4}) {
			int c = saved.getPixel(saved.getWidth() / 2, y); // the middle is under the stroke, a quarter down is not
			// The stroke runs through half height, so only that pixel may fall under 700; the
			// pixel a quarter down must stay light.
			assertEquals(y == saved.getHeight() / 2, Color.red(c) + Color.green(c) + Color.blue(c) < 700);
		}
	}

	/** Two fingers on the page with the Stamp tool leave the pen stroke drawn before, and Done saves it. */
	@Test
	public void penStrokeOutlastsTwoFingersWithTheStampTool() throws Exception {
		ScanPage page = DocumentManager.getInstance().pages.get(0);
		e.tool("Annotate");
		e.tool("Pen");
		drag();
		e.tool("Stamp");
		View shown = e.shownPage();
		// Both two-finger gestures touch a quarter of the way down, away from the stroke at half
		// height that must survive them.
		for (int i = 0; i < 2; i++) {
			SignatureAndStampsTest.twoFingers(shown, SystemClock.uptimeMillis(), shown.getWidth() / 2f, shown.getHeight() / 4f, 1);
		}
		EditorTest.idle();
		e.tool("Done");
		Bitmap saved = BitmapFactory.decodeFile(page.getImagePath());
		int c = saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2);
		assertTrue(Color.red(c) + Color.green(c) + Color.blue(c) < 700);
	}

	/** Cancel with changes asks; Discard leaves annotating and the page as it was. */
	@Test
	public void cancelAsksAndDiscards() throws Exception {
		ScanPage page = DocumentManager.getInstance().pages.get(0);
		String before = page.getImagePath();
		e.tool("Annotate");
		e.tool("Blur");
		drag();
		// In annotation mode with a change made, the right top button acts as Cancel and starts
		// the save dialog for a result.
		e.a.navigationBarsFragment.getTopBar().getRightButton().performClick(); // Cancel
		EditorTest.idle();
		ShadowActivity.IntentForResult ask = shadowOf(e.a).getNextStartedActivityForResult();
		assertEquals(AnnotationSaveDialogActivity.class.getName(), ask.intent.getComponent().getClassName());
		// The dialog is built from the very intent the editor started, and its result is fed back
		// through receiveResult as the editor would receive it.
		AnnotationSaveDialogActivity dialog = Robolectric.buildActivity(AnnotationSaveDialogActivity.class, ask.intent).setup().get();
		dialog.findViewById(Ids.annotation_dialog_discard).performClick();
		shadowOf(e.a).receiveResult(ask.intent, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
		EditorTest.idle();
		assertFalse(e.a.navigationBarsFragment.getAnnotationMode());
		// After Discard, the page path must not point into the filteredImages folder.
		assertFalse(page.getImagePath().contains("filteredImages"));
	}

	/** The Stamp tool's Options list the saved stamps; the one picked is placed on the page and saved on Done. */
	@Test
	public void pickedStampIsPlacedAndSaved() throws Exception {
		// A solid green 40 by 20 bitmap is saved as a stamp, so it is listed in the Options popup.
		Bitmap green = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
		green.eraseColor(Color.GREEN);
		StampManager.getInstance().saveStamp(e.a, green, true);
		ScanPage page = DocumentManager.getInstance().pages.get(0);
		e.tool("Annotate");
		e.tool("Stamp");
		e.a.navigationBarsFragment.getTopBar().getLeftButton().performClick(); // Options
		EditorTest.idle();
		// Clicking the first child of the stamps list picks the stamp saved above.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((ViewGroup) popup.getContentView().findViewById(Ids.linearLayoutStampsList)).getChildAt(0).performClick();
		EditorTest.idle();
		e.tool("Done");
		Bitmap saved = BitmapFactory.decodeFile(page.getImagePath());
		int middle = saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2);
		// The placed stamp covers the page middle: strong green with little red there.
		assertTrue(Color.green(middle) > 200 && Color.red(middle) < 60);
	}
}
