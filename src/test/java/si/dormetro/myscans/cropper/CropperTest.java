/*
 * Robolectric tests for CropperActivity. It opens an image drawn with a known rectangle and lets
 * the user move four corners. It then returns either a perspective-corrected copy or the original
 * path. Before each test the worker service's binder is registered for bindService. Every activity
 * built by start is kept so that close can take it through its lifecycle and unbind it. waitFor
 * pumps the main looper while background work finishes. press and drag drive the bottom bar and
 * touch handling through the real view hierarchy.
 */
package si.dormetro.myscans.cropper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import java.io.File;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.opencv.core.Mat;
import org.opencv.imgcodecs.Imgcodecs;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import si.dormetro.myscans.services.MyScansWorkerService;
import si.dormetro.myscans.util.EdgeDetectorTest;
import si.dormetro.myscans.util.ImageStorage;

@RunWith(RobolectricTestRunner.class)
public class CropperTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();
	/**
	 * Pixel corners of the drawn page, x from 100 to 300 and y from 60 to 240; the tests divide
	 * them by 399 and 299 to get normalized crop points.
	 */
	static final double[] QUAD = { 100, 60, 300, 60, 300, 240, 100, 240 };

	android.os.IBinder worker;

	/** The worker service answers the cropper's bind, as the system would. */
	@Before
	public void worker() {
		Application app = RuntimeEnvironment.getApplication();
		MyScansWorkerService service = Robolectric.setupService(MyScansWorkerService.class);
		// The binder from onBind is what any later bindService call for this component receives.
		worker = service.onBind(null);
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MyScansWorkerService.class), worker);
		// Storage must read as mounted, or ImageStorage cannot create its directories and the
		// assertion below fails.
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		assertTrue(ImageStorage.initDirectories());
	}

	/**
	 * Every controller built by start is recorded here, because close must pause and destroy each
	 * one to unbind it from the worker.
	 */
	final java.util.List<org.robolectric.android.controller.ActivityController<CropperActivity>> started = new java.util.ArrayList<>();

	CropperActivity start(Intent intent) {
		started.add(Robolectric.buildActivity(CropperActivity.class, intent).setup());
		return started.get(started.size() - 1).get();
	}

	/** Paused activities unbind from the worker, as they do when they close. */
	@org.junit.After
	public void close() {
		for (org.robolectric.android.controller.ActivityController<CropperActivity> c : started) c.pause().stop().destroy();
	}

	static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			// Each round sleeps 10 ms of real time for worker threads and advances the main looper
			// clock by 50 ms so delayed posts also run; after 300 rounds the final check fails the
			// test.
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
		}
		assertTrue(done.getAsBoolean());
	}

	/** Bottom bar buttons in crop mode: Rotate, All, Borders, -, Done. */
	static void press(CropperActivity activity, int button) {
		((ViewGroup) activity.bottomBar).getChildAt(button).performClick();
		// Idling after the click runs whatever the button posted before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	Intent intentFor(String path) {
		// The activity reads its input under these extra keys, spelled exactly as given.
		return new Intent(RuntimeEnvironment.getApplication(), CropperActivity.class).putExtra("imgePath", path).putExtra("imageIsNew", true);
	}

	@Test
	public void doneReturnsThePerspectiveCorrectedPage() throws Exception {
		String image = EdgeDetectorTest.drawQuad(tmp.getRoot(), QUAD);
		float[] points = { 100 / 399f, 60 / 299f, 300 / 399f, 60 / 299f, 300 / 399f, 240 / 299f, 100 / 399f, 240 / 299f };
		ComponentName name = new ComponentName(RuntimeEnvironment.getApplication(), MyScansWorkerService.class);
		shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(name); // the worker answers later
		CropperActivity activity = start(intentFor(image).putExtra("imgePoints", points));
		si.dormetro.myscans.camera.CameraOptionsTest.tapOnScreen(((ViewGroup) activity.bottomBar).getChildAt(4)); // Done
		// Done pressed while no worker is connected leaves the activity open. The test then
		// delivers the connection by hand, through ServiceManager's private connection field, and
		// presses Done again.
		assertFalse(activity.isFinishing());
		((android.content.ServiceConnection) org.robolectric.util.ReflectionHelpers.getField(
				si.dormetro.myscans.services.ServiceManager.getInstance(), "connection")).onServiceConnected(name, worker);
		si.dormetro.myscans.camera.CameraOptionsTest.tapOnScreen(((ViewGroup) activity.bottomBar).getChildAt(4));
		waitFor(activity::isFinishing);

		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		Intent result = shadowOf(activity).getResultIntent();
		assertNotNull(result.getStringExtra("imgePath"));
		Mat page = Imgcodecs.imread(result.getStringExtra("imgePath"));
		// The corrected page is 300 - 100 + 1 = 201 pixels wide and 240 - 60 + 1 = 181 high,
		// because both corner pixels are included.
		assertEquals(201, page.cols());
		assertEquals(181, page.rows());
		// The points sent in come back unchanged with the result.
		assertArrayEquals(points, result.getFloatArrayExtra("imgePoints"), 0.001f);
	}

	@Test
	public void detectsEdgesThenAllAndBordersAndRotate() throws Exception {
		String image = EdgeDetectorTest.drawQuad(tmp.getRoot(), QUAD);
		// With imgeProcessEdges the activity detects edges itself, and the crop covers the whole
		// image until they arrive, so waiting for it to leave full screen means the edges are in.
		CropperActivity activity = start(intentFor(image).putExtra("imgeProcessEdges", true));
		waitFor(() -> !activity.cropImage.isFullScreen());
		float[] edges = activity.cropImage.getCropperPoints();
		// 100 / 399 is about 0.25 and 240 / 299 about 0.80, the rectangle's left and bottom as
		// fractions.
		assertEquals(0.25, edges[0], 0.02);
		assertEquals(0.8, edges[5], 0.02);

		// All (button 1) resets to the full image; Borders (button 2) detects again in the
		// background, hence the wait.
		press(activity, 1);
		assertTrue(activity.cropImage.isFullScreen());
		press(activity, 2);
		waitFor(() -> !activity.cropImage.isFullScreen());

		press(activity, 0);
		assertEquals(270, activity.cropImage.getImageRotation());
		// Turned left, the page's top-left corner is now at the bottom-left.
		assertEquals(edges[1], activity.cropImage.getCropperPoints()[0], 0.02);
		// Worked: the new top-left x is the old top, 60 / 299 or about 0.20, and the new
		// bottom-left y is 1 - 0.25 = 0.75.
		assertEquals(1 - edges[0], activity.cropImage.getCropperPoints()[7], 0.02);
	}

	@Test
	public void fullImageReturnsTheOriginalAndCancelReturnsNothing() throws Exception {
		String image = EdgeDetectorTest.drawQuad(tmp.getRoot(), QUAD);
		CropperActivity activity = start(intentFor(image));
		// With no points and no edge detection, Done returns the input path itself rather than a
		// corrected copy.
		press(activity, 4);
		assertEquals(image, shadowOf(activity).getResultIntent().getStringExtra("imgePath"));

		CropperActivity second = start(intentFor(image));
		second.findViewById(si.dormetro.resources.Ids.myButtonLeft).performClick();
		// The left button cancels and finishes the activity, and the back key below gives the same
		// result code.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(second).getResultCode());
		assertTrue(second.isFinishing());
		CropperActivity third = start(intentFor(image));
		third.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
		assertEquals(Activity.RESULT_CANCELED, shadowOf(third).getResultCode());
	}

	@Test
	public void aCornerFollowsTheFingerInsideTheImage() throws Exception {
		CropperActivity activity = start(intentFor(EdgeDetectorTest.drawQuad(tmp.getRoot(), QUAD)));
		CropImage image = activity.cropImage;
		android.graphics.RectF rect = image.cropRect;
		long t = android.os.SystemClock.uptimeMillis();
		image.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, rect.left + 2, rect.top + 2, 0));
		image.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(image.getWidth(), image.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
		// The magnifier is checked after a draw both while the finger is down near a corner and
		// after it lifts.
		assertEquals(android.view.View.VISIBLE, activity.magnifier.getVisibility());
		image.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_UP, rect.left + 2, rect.top + 2, 0));
		image.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(image.getWidth(), image.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
		assertEquals(android.view.View.INVISIBLE, activity.magnifier.getVisibility());

		drag(image, rect.left + 2, rect.top + 2, 30, 20);
		float[] points = image.getCropperPoints();
		// Without points the crop starts as the full rectangle, so a 30 x 20 drag of the top-left
		// corner lands at 30 / width and 20 / height.
		assertEquals(30 / rect.width(), points[0], 0.01);
		assertEquals(20 / rect.height(), points[1], 0.01);
		drag(image, rect.right - 2, rect.bottom - 2, 500, 500);
		// Dragging the bottom-right corner 500 pixels outward clamps its x to exactly 1.
		assertEquals(1f, image.getCropperPoints()[4], 0f);
		drag(image, rect.centerX(), rect.centerY(), 30, 30);
		// A touch at the centre hits no corner, so the first two corners stay where they were.
		assertArrayEquals(java.util.Arrays.copyOf(points, 4), java.util.Arrays.copyOf(image.getCropperPoints(), 4), 0f);
	}

	/** Drags from (x, y) of view by (dx, dy), through the window, so hit-testing applies. */
	static void drag(android.view.View view, float x, float y, float dx, float dy) {
		int[] at = new int[2];
		// Adding the view's offset in the window and dispatching to the root lets the parent views
		// route the events as a real touch would.
		view.getLocationInWindow(at);
		x += at[0];
		y += at[1];
		view = view.getRootView();
		long t = android.os.SystemClock.uptimeMillis();
		view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
		view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_UP, x + dx, y + dy, 0));
	}
}
