/*
 * Checks how a photo becomes a stamp. A synthetic 300x200 photo of an ink bar on paper goes from
 * the stamps screen's camera result to the stamp cropper. The cropper rotates it, crops it by a
 * dragged corner, erases one point and confirms. The saved stamp is then read back through
 * StampManager to check its size, its transparent paper and erased spot, and its kept ink. waitFor
 * is the polling helper the other annotation tests share.
 */
package si.dormetro.myscans.annotations;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;

import java.io.File;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import si.dormetro.myscans.camera.CameraActivity;
import si.dormetro.myscans.views.BottomToolBar;
import si.dormetro.resources.Ids;

@RunWith(RobolectricTestRunner.class)
public class CropStampTest {

	/**
	 * Polls up to 500 times, each round advancing the main looper's clock 50 ms and sleeping 10 ms
	 * so other threads can progress. The last assertTrue makes a timeout fail the test; the worst
	 * case is about 5 s of real time and 25 s of looper time.
	 */
	static void waitFor(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 500 && !done.call(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
			Thread.sleep(10);
		}
		assertTrue(done.call());
	}

	/** A photo of a dark mark on paper, turned once, cropped and partly erased, becomes a new stamp of ink on transparent. */
	@Test
	public void photoBecomesTurnedStampOfInk() throws Exception {
		// Sets up the StampManager singleton with the application before any stamp is saved or
		// counted.
		StampManager.getInstance().init(RuntimeEnvironment.getApplication());
		Class.forName(si.dormetro.myscans.util.EdgeDetector.class.getName()); // OpenCV, loaded by the editor in the app
		Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
		// Light grey paper; the ink below is dark blue, so the final check can tell them apart by
		// blue minus red.
		photo.eraseColor(Color.rgb(235, 235, 230));
		Paint ink = new Paint();
		ink.setColor(Color.rgb(20, 20, 120));
		new Canvas(photo).drawRect(100, 96, 200, 104, ink); // a stroke; paper around it
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
		assertTrue(StampManager.getInstance().saveBitmap(photo, file.getPath()));

		// "Take photo" on the stamps screen opens the camera; its photo goes to the stamp cropper
		StampsAndSignaturesActivity stamps = Robolectric.buildActivity(StampsAndSignaturesActivity.class).setup().get();
		stamps.findViewById(Ids.buttonTakePhoto).performClick();
		Intent camera = shadowOf(stamps).getNextStartedActivity();
		assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
		// The camera answers with a takenPhotos array holding the saved file; the stamps screen
		// then starts the cropper, whose intent is reused to build it here.
		shadowOf(stamps).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("takenPhotos", new String[]{file.getPath()}));
		Intent intent = shadowOf(stamps).getNextStartedActivity();
		final CropStampActivity activity = Robolectric.buildActivity(CropStampActivity.class, intent).setup().get();
		waitFor(() -> activity.cropView.getBitmap() != null);

		BottomToolBar bar = (BottomToolBar) activity.findViewById(Ids.bottomToolBar);
		bar.getChildAt(0).performClick(); // Rotate
		// Rotation must finish first, because the scale below assumes the turned 200x300 image.
		waitFor(() -> !activity.rotating);
		// the selection's top-left corner dragged to the middle keeps the bottom-right quarter
		MyStampCropView view = activity.cropView;
		// s is the fit scale and left, top are the letterbox offsets, so image point (x, y) shows
		// at (left + x*s, top + y*s).
		float s = Math.min(view.getWidth() / 200f, view.getHeight() / 300f);
		float left = (view.getWidth() - 200 * s) / 2, top = (view.getHeight() - 300 * s) / 2;
		long t = android.os.SystemClock.uptimeMillis();
		view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, left, top, 0));
		view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, left + 100 * s, top + 150 * s, 0));
		view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 99, android.view.MotionEvent.ACTION_UP, left + 100 * s, top + 150 * s, 0));
		bar.getChildAt(1).performClick(); // Eraser: a touch clears the ink near the stroke's end
		assertTrue(view.isEraserMode());
		// Image point (101, 195) lies in the kept quarter, which starts at (100, 150), so it
		// becomes stamp point (1, 45), the one checked as cleared below.
		view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 200, android.view.MotionEvent.ACTION_DOWN, left + 101 * s, top + 195 * s, 0));
		view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 250, android.view.MotionEvent.ACTION_UP, left + 101 * s, top + 195 * s, 0));
		bar.getChildAt(4).performClick(); // Done
		waitFor(activity::isFinishing);

		// Exactly one stamp file exists, so Done saved the new stamp and selected it.
		assertEquals(1, StampManager.getInstance().getStampFiles().size());
		assertEquals(InsertKind.STAMP, StampManager.getInstance().getSelectedType());
		Bitmap stamp = StampManager.getInstance().loadBitmap(activity, StampManager.getInstance().getSelectedFile());
		// The crop is 100x150, the bottom-right quarter of 200x300, with 1 px allowed for rounding
		// of the touch.
		assertEquals(100, stamp.getWidth(), 1);
		assertEquals(150, stamp.getHeight(), 1);
		// Paper becomes fully transparent, while (1, 20) lies on the kept ink and must stay opaque
		// and bluish.
		assertEquals(0, Color.alpha(stamp.getPixel(50, 100)));
		assertEquals(0, Color.alpha(stamp.getPixel(1, 45)));
		int mark = stamp.getPixel(1, 20);
		assertEquals(255, Color.alpha(mark));
		assertTrue(Color.blue(mark) > Color.red(mark) + 40);
	}
}
