/*
 * Tests the signature writer and the stamps list, and provides touch and twoFingers, which build
 * multi-pointer events mapped through a view's transform. Each test starts with StampManager set
 * up again, then saves signatures or stamps and checks how StampSelection lists, selects, edits
 * and deletes them. List items and StampManager's stamp files are compared by index, so the order
 * of the saveStamp calls matters.
 */
package si.dormetro.myscans.annotations;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import si.dormetro.resources.Ids;

@RunWith(RobolectricTestRunner.class)
public class SignatureAndStampsTest {

	@Before
	public void clearStamps() {
		// Runs before every test; the item counts below assume only the stamps each test saves
		// itself.
		StampManager.getInstance().init(RuntimeEnvironment.getApplication());
	}

	static StampsAndSignaturesActivity.StampSelection openStamps() {
		StampsAndSignaturesActivity activity = Robolectric.buildActivity(StampsAndSignaturesActivity.class).setup().get();
		// The selection view is what the tests drive; its activity is reached later through
		// getContext.
		return (StampsAndSignaturesActivity.StampSelection) activity.findViewById(Ids.viewStampSelection);
	}

	/** A signature written by touch is saved, cut to its ink, and listed on the stamps screen. */
	@Test
	public void signatureWrittenByTouchIsListedAmongStamps() {
		SignatureActivity activity = Robolectric.buildActivity(SignatureActivity.class).setup().get();
		SignatureWriter writer = (SignatureWriter) activity.findViewById(Ids.viewSignatureWriter);
		long t = SystemClock.uptimeMillis();
		// A zigzag stroke from x 60 to 220 with y moving between 200 and 230; a saved bitmap of
		// about that size shows it was cut to the ink rather than the whole view.
		writer.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 60, 200, 0));
		for (int i = 1; i <= 20; i++) {
			writer.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, 60 + i * 8, 200 + (i % 4) * 10, 0));
		}
		writer.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, 220, 200, 0));
		activity.findViewById(Ids.buttonDone).performClick();

		assertTrue(activity.isFinishing());
		assertEquals(InsertKind.SIGNATURE, StampManager.getInstance().getSelectedType());
		String name = StampManager.getInstance().getSelectedFile();
		Bitmap saved = StampManager.getInstance().loadBitmap(activity, name);
		// The ink spans 160 px across and 30 px down, so width 140 to under 200 and height under
		// 80 leave room for pen width and trimming.
		assertTrue(saved.getWidth() >= 140 && saved.getWidth() < 200 && saved.getHeight() < 80);

		StampsAndSignaturesActivity.StampSelection selection = openStamps();
		// The new signature is the second item and is also the selected item.
		assertEquals(2, selection.items.size());
		assertTrue(selection.items.get(1).hasStampPath(name));
		assertSame(selection.items.get(1), selection.getSelectedItem());
	}

	/** Sends an event of one or more fingers at these (x, y) points of v where it shows, through its window's root. */
	public static void touch(android.view.View v, long time, int action, float... xy) {
		// p receives the points and o the origin, both mapped by the view's own matrix;
		// subtracting o drops the translation already counted by getLocationInWindow and keeps
		// scale and rotation. For example, with a 2x scale about (0, 0) and the view at (10, 20),
		// point (5, 5) is sent at (20, 30).
		float[] p = xy.clone(), o = { 0, 0 };
		v.getMatrix().mapPoints(p);
		v.getMatrix().mapPoints(o);
		int[] at = new int[2];
		v.getLocationInWindow(at);
		// One pointer per x, y pair, with ids 0, 1 and so on; an odd last value is ignored.
		MotionEvent.PointerProperties[] fingers = new MotionEvent.PointerProperties[xy.length / 2];
		MotionEvent.PointerCoords[] points = new MotionEvent.PointerCoords[fingers.length];
		for (int i = 0; i < fingers.length; i++) {
			fingers[i] = new MotionEvent.PointerProperties();
			fingers[i].id = i;
			fingers[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			points[i] = new MotionEvent.PointerCoords();
			points[i].x = at[0] + p[2 * i] - o[0];
			points[i].y = at[1] + p[2 * i + 1] - o[1];
		}
		// Sent to the root, so hit-testing picks the target the way a real touch would.
		v.getRootView().dispatchTouchEvent(MotionEvent.obtain(time, time, action, fingers.length, fingers, points,
				0, 0, 1, 1, 0, 0, android.view.InputDevice.SOURCE_TOUCHSCREEN, 0));
	}

	/** A finger down at (x, y) of v, a second one 40 px right of it that moves the given times, then both lift; the first stays still. */
	public static void twoFingers(android.view.View v, long t, float x, float y, int moves) {
		// Pointer index 1 shifted into the action bits, so POINTER_DOWN and POINTER_UP refer to
		// the second finger.
		int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		touch(v, t, MotionEvent.ACTION_DOWN, x, y);
		touch(v, t + 10, MotionEvent.ACTION_POINTER_DOWN | second, x, y, x + 40, y);
		// Only the second finger moves, 5 px further each step; the first stays at (x, y).
		for (int i = 1; i <= moves; i++) touch(v, t + 10 + i * 16, MotionEvent.ACTION_MOVE, x, y, x + 40 + i * 5, y);
		touch(v, t + 200, MotionEvent.ACTION_POINTER_UP | second, x, y, x + 40, y);
		touch(v, t + 210, MotionEvent.ACTION_UP, x, y);
	}

	/** A stroke's ink reaches the point where the finger lifts; a second finger ends a stroke as a lift does, once. */
	@Test
	public void strokeEndsWhereTheFingerLifts() {
		SignatureActivity activity = Robolectric.buildActivity(SignatureActivity.class).setup().get();
		SignatureWriter writer = (SignatureWriter) activity.findViewById(Ids.viewSignatureWriter);
		long t = SystemClock.uptimeMillis();
		touch(writer, t, MotionEvent.ACTION_DOWN, 40, 100);
		for (int i = 1; i <= 8; i++) touch(writer, t + i * 16, MotionEvent.ACTION_MOVE, 40 + i * 20, 100);
		touch(writer, t + 150, MotionEvent.ACTION_UP, 200, 100);
		// (196, 100) is 4 px short of the lift point (200, 100), so the ink reached it.
		assertNotEquals(0, android.graphics.Color.alpha(writer.getSignatureBitmap().getPixel(196, 100)));

		activity.findViewById(Ids.buttonClear).performClick();
		si.dormetro.myscans.camera.CameraOptionsTest.tapOnScreen(writer, 100, 100);
		// Copied so that the next clear cannot change the reference image.
		Bitmap tap = writer.getSignatureBitmap().copy(Bitmap.Config.ARGB_8888, false);
		activity.findViewById(Ids.buttonClear).performClick();
		twoFingers(writer, SystemClock.uptimeMillis(), 100, 100, 3);
		// Matching a single tap shows that the second finger drew nothing and the stroke ended
		// once.
		assertTrue(tap.sameAs(writer.getSignatureBitmap()));
	}

	/** Selecting a stamp offers Edit, which opens it in the stamp cropper. */
	@Test
	public void selectedStampIsEdited() {
		StampManager.getInstance().saveStamp(RuntimeEnvironment.getApplication(), Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888), true);
		// With nothing selected, the Edit button starts hidden.
		StampManager.getInstance().setSelectedFile(null);
		StampsAndSignaturesActivity.StampSelection selection = openStamps();
		assertEquals(android.view.View.GONE, selection.findViewById(Ids.buttonEditStamp).getVisibility());
		selection.items.get(1).performClick();
		assertEquals(android.view.View.VISIBLE, selection.findViewById(Ids.buttonEditStamp).getVisibility());
		selection.findViewById(Ids.buttonEditStamp).performClick();
		android.content.Intent crop = shadowOf((android.app.Activity) selection.getContext()).getNextStartedActivity();
		assertEquals(CropStampActivity.class.getName(), crop.getComponent().getClassName());
		// The default of true makes a missing extra fail; the cropper must be told the stamp
		// already exists and be given its file path.
		assertFalse(crop.getBooleanExtra("isNew", true));
		assertEquals(StampManager.getInstance().getSelectedFilePath(RuntimeEnvironment.getApplication()), crop.getStringExtra("inputPhoto"));
	}

	/** A stamp is deleted only after the dialog is confirmed, then the list shrinks. */
	@Test
	public void stampIsDeletedAfterConfirming() {
		Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
		StampManager.getInstance().saveStamp(RuntimeEnvironment.getApplication(), bitmap, true);
		StampManager.getInstance().saveStamp(RuntimeEnvironment.getApplication(), bitmap, false);
		// The second of the two saved stamps, shown as item 2: here the items run one ahead of the
		// files.
		String stamp = StampManager.getInstance().getStampFiles().get(1);
		StampsAndSignaturesActivity.StampSelection selection = openStamps();
		assertEquals(3, selection.items.size());

		selection.items.get(2).findViewById(Ids.imageViewDelete).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// Cancelling must leave both files in place.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertEquals(2, StampManager.getInstance().getStampFiles().size());

		selection.items.get(2).findViewById(Ids.imageViewDelete).performClick();
		dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs queued main-thread work for 500 ms, so whatever the confirm posts has happened
		// before the checks.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

		assertEquals(1, StampManager.getInstance().getStampFiles().size());
		// The file behind item 2 is gone from disk, not only from the list.
		assertFalse(StampManager.getInstance().getStampFile(RuntimeEnvironment.getApplication(), stamp).exists());
		assertEquals(2, selection.items.size());
	}
}
