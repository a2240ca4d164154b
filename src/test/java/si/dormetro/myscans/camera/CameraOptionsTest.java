/*
 * Exercises three camera screens under Robolectric with a fake back camera that has flash and
 * autofocus: the live edge-detection camera, the photo-strip camera and the second camera. The
 * helpers start a screen with or without single-photo mode and set an option selector through its
 * listener. They tap views directly or through the window root so hit-testing applies, and draw
 * the window once before layout-dependent fields are read. Each test first reports a 320x470
 * surface, then changes options or takes shots through LiveCameraTest.deliverShot and checks
 * camera parameters, visibility and the activity result.
 */
package si.dormetro.myscans.camera;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import si.dormetro.myscans.cropper.CropperActivity;
import si.dormetro.myscans.views.StringIntListener;
import si.dormetro.res.ResId;
import si.dormetro.resources.Ids;

@RunWith(RobolectricTestRunner.class)
public class CameraOptionsTest {

	@Before
	public void device() {
		// One back-facing camera at id 0, plus flash and autofocus features, which the flash
		// selector and autofocus checks below rely on.
		Camera.CameraInfo info = new Camera.CameraInfo();
		info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		ShadowCamera.addCameraInfo(0, info);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS, true);
		// ShadowMediaPlayer needs info for each source it is given; this provider supplies empty
		// info for all of them.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
	}

	static <T extends Activity> T start(Class<T> type, boolean single) {
		// takeSinglePhoto true gives the preview-and-Use flow tested below; false gives the strip
		// of taken photos.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("takeSinglePhoto", single);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/**
	 * Calls the selector's private listener field directly with the label and 0, skipping its
	 * touch handling; the label must be one the listener understands, such as "On" or "Auto".
	 */
	static void choose(View selector, String label) {
		((StringIntListener) ReflectionHelpers.getField(selector, "listener")).onValueChanged(label, 0);
	}

	static void tap(View view, float x, float y) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		// Idles after the up so that posted click handling runs before the test continues.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Draws the window once, as the phone does every frame. */
	static void frame(Activity activity) {
		View screen = activity.getWindow().getDecorView();
		// createBitmap throws on a zero width or height, so the decor view must already be laid
		// out.
		screen.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
	}

	/** Taps the point (x, y) of v where it shows, through its window's root, so hit-testing applies. */
	public static void tapOnScreen(View v, float x, float y) {
		// The point and the origin are mapped together; subtracting the mapped origin at p[2],
		// p[3] removes the translation that getLocationInWindow already includes.
		float[] p = { x, y, 0, 0 };
		v.getMatrix().mapPoints(p);
		int[] at = new int[2];
		v.getLocationInWindow(at);
		tap(v.getRootView(), at[0] + p[0] - p[2], at[1] + p[1] - p[3]);
	}

	/** Taps the middle of v where it shows, through its window's root. */
	public static void tapOnScreen(View v) {
		tapOnScreen(v, v.getWidth() / 2f, v.getHeight() / 2f);
	}

	@Test
	public void flashEdgeModeFocusAndOrientation() {
		LiveEdgeDetectionActivity activity = start(LiveEdgeDetectionActivity.class, false);
		CameraPreviewView view = activity.cameraView;
		// Reports a 320x470 surface; view.camera is read only after this.
		view.onSurfaceTextureAvailable(null, 320, 470);
		View flash = activity.findViewById(Ids.viewOptionSelector);
		assertEquals(View.VISIBLE, flash.getVisibility());
		// Flash starts at auto.
		assertEquals("auto", view.camera.getParameters().getFlashMode());
		choose(flash, "On");
		assertEquals("on", view.camera.getParameters().getFlashMode());
		tapOnScreen(flash, 5, flash.getHeight() / 2f); // opens the options
		// Advances a second of looper time and draws once before reading where layer 2 sits.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		frame(activity);
		// Layer 2 is read reflectively, and tapping 5 px past its targetX chooses Off.
		Object off = ((Object[]) ReflectionHelpers.getField(flash, "layers"))[2];
		tapOnScreen(flash, (float) ReflectionHelpers.getField(off, "targetX") + 5, flash.getHeight() / 2f);
		assertEquals("off", view.camera.getParameters().getFlashMode());

		choose(activity.findViewById(Ids.viewEdgesOnOff), "Off");
		// Turning edges Off removes the preview callback; Auto sets the view itself back as the
		// callback.
		assertNull(ReflectionHelpers.getField(shadowOf(view.camera), "previewCallback"));
		choose(activity.findViewById(Ids.viewEdgesOnOff), "Auto");
		assertSame(view, ReflectionHelpers.getField(shadowOf(view.camera), "previewCallback"));

		// A click on the preview asks the camera to autofocus.
		view.performClick();
		assertTrue(shadowOf(view.camera).hasRequestedAutoFocus());

		CameraOrientationListener orientation = ReflectionHelpers.getField(activity, "orientationListener");
		// 85 degrees gives an image orientation of 90, and a later 45 leaves it at 90.
		orientation.onOrientationChanged(85);
		assertEquals(90, view.imageOrientation);
		orientation.onOrientationChanged(45);
		assertEquals(90, view.imageOrientation);
	}

	@Test
	public void stripRemovesAPhotoOnItsCrossAndExpandsOnTap() {
		CameraActivity activity = start(CameraActivity.class, false);
		activity.cameraView.onSurfaceTextureAvailable(null, 320, 470);
		for (int i = 0; i < 3; i++) {
			activity.takePhotoButton.performClick();
			// Each tap is answered with a JPEG shot, so three photos are held.
			LiveCameraTest.deliverShot(activity.cameraView, LiveCameraTest.jpeg());
		}
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		frame(activity);
		android.widget.TextView count = activity.findViewById(Ids.textViewTakenPhotos);
		assertEquals("3", count.getText().toString());

		TakenPhotoThumbnail thumb = (TakenPhotoThumbnail) activity.takenPhotosList.getItemView(0);
		// The cross's bounds are in the thumbnail's coordinates, so tapOnScreen maps their centre
		// into the window.
		android.graphics.Rect cross = thumb.cancelButton.getBounds();
		tapOnScreen(thumb, cross.centerX(), cross.centerY());
		assertEquals(2, activity.takenPhotosList.getTakenPhotosNumber());
		assertEquals("2", count.getText().toString());
		// After the removal, index 0 holds another photo; tapping its middle, away from the cross,
		// expands the strip.
		thumb = (TakenPhotoThumbnail) activity.takenPhotosList.getItemView(0);
		tapOnScreen(thumb);
		assertTrue(activity.takenPhotosList.expanded);
		// Back from the strip cancels the result.
		activity.findViewById(Ids.buttonCameraBack).performClick();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
	}

	@Test
	public void singlePhotoIsPreviewedRetakenAndUsed() {
		CameraActivity activity = start(CameraActivity.class, true);
		activity.cameraView.onSurfaceTextureAvailable(null, 320, 470);
		View use = activity.findViewById(Ids.buttonCameraUse);
		// Use stays invisible until a photo exists.
		assertEquals(View.INVISIBLE, use.getVisibility());
		activity.takePhotoButton.performClick();
		LiveCameraTest.deliverShot(activity.cameraView, LiveCameraTest.jpeg());
		assertEquals(View.VISIBLE, activity.findViewById(Ids.imageViewPhotoPreview).getVisibility());
		assertEquals(View.VISIBLE, use.getVisibility());

		// Back with a preview showing discards the preview and keeps the camera open.
		activity.findViewById(Ids.buttonCameraBack).performClick();
		assertFalse(activity.isFinishing());
		assertEquals(View.GONE, activity.findViewById(Ids.imageViewPhotoPreview).getVisibility());

		activity.takePhotoButton.performClick();
		LiveCameraTest.deliverShot(activity.cameraView, LiveCameraTest.jpeg());
		use.performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals(1, shadowOf(activity).getResultIntent().getStringArrayExtra("takenPhotos").length);
	}

	@Test
	public void secondCameraCropsEachShotAndCyclesFlash() {
		CameraV2Activity activity = start(CameraV2Activity.class, false);
		activity.cameraPreview.onSurfaceTextureAvailable(null, 320, 470);
		// Each flash tap moves to the next mode: on, then off.
		activity.findViewById(ResId.imageViewFlash).performClick();
		assertEquals("on", activity.cameraPreview.getFlashMode());
		activity.findViewById(ResId.imageViewFlash).performClick();
		assertEquals("off", activity.cameraPreview.getFlashMode());
		// Edge detection starts on here, so one tap turns it off.
		activity.findViewById(ResId.imageViewEdgeDetection).performClick();
		assertFalse(activity.cameraPreview.isLiveEdgeDetection());

		activity.findViewById(ResId.imageViewTakePhoto).performClick();
		LiveCameraTest.deliverShot(activity.cameraPreview, LiveCameraTest.jpeg());
		// Each shot opens the cropper for a result, with the photo path under the key imgePath and
		// the file already written.
		Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(CropperActivity.class.getName(), crop.getComponent().getClassName());
		String photo = crop.getStringExtra("imgePath");
		assertTrue(new java.io.File(photo).exists());

		// The cropper's returned path becomes the only takenPhotos entry, so the camera finishes
		// with RESULT_OK after one shot.
		shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("imgePath", photo + ".crop"));
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertArrayEquals(new String[] { photo + ".crop" }, shadowOf(activity).getResultIntent().getStringArrayExtra("takenPhotos"));
	}

	/** A discarded single-photo preview gives the second camera its edge detection button back. */
	@Test
	public void secondCameraGetsItsButtonsBackAfterADiscardedPreview() {
		CameraV2Activity activity = start(CameraV2Activity.class, true);
		activity.cameraPreview.onSurfaceTextureAvailable(null, 320, 470);
		View edges = activity.findViewById(ResId.imageViewEdgeDetection);
		activity.findViewById(ResId.imageViewTakePhoto).performClick();
		LiveCameraTest.deliverShot(activity.cameraPreview, LiveCameraTest.jpeg());
		shadowOf(Looper.getMainLooper()).idle();
		// The edge button is hidden while the preview shows.
		assertEquals(View.GONE, edges.getVisibility());
		android.view.ViewGroup choices = activity.findViewById(ResId.photoPreviewLayout);
		// tapOnScreen goes through hit-testing, so Cancel must be reachable where it shows.
		tapOnScreen(choices.getChildAt(0)); // Cancel
		assertEquals(View.GONE, activity.findViewById(ResId.imageViewPhotoPreview).getVisibility());
		assertEquals(View.VISIBLE, edges.getVisibility());
		// Also through hit-testing: the edge button must take taps again, and one tap turns
		// detection off.
		tapOnScreen(edges);
		assertFalse(activity.cameraPreview.isLiveEdgeDetection());
	}
}
