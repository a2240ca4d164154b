/*
 * Robolectric tests for live edge detection on the camera preview. A synthetic NV21 frame with a
 * dark quadrilateral on a light ground goes through the preview callback, and the main looper is
 * pumped until the activity's edge layer holds edges. A shutter and JPEG callback fired by hand
 * then complete a shot. The first test checks that the "Use" result pairs each saved photo with
 * its edges. The second calls PreviewEdgeDetector directly for rotation and a short buffer.
 */
package si.dormetro.myscans.camera;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;

import java.io.ByteArrayOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

import si.dormetro.resources.Ids;

@RunWith(RobolectricTestRunner.class)
public class LiveCameraTest {

	@Before
	public void backCamera() {
		// Registers a back-facing camera under id 0 before each test, so the activity finds a
		// device to open.
		Camera.CameraInfo info = new Camera.CameraInfo();
		info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		ShadowCamera.addCameraInfo(0, info);
	}

	/** A w x h NV21 preview frame: light, with a dark quadrilateral at the given fractions. */
	static byte[] frame(int w, int h, float... q) {
		// NV21 holds a full w*h luma plane followed by interleaved chroma at quarter resolution,
		// hence 3/2; only luma is written, so chroma stays zero.
		byte[] nv21 = new byte[w * h * 3 / 2];
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				boolean inside = true;
				// A pixel is inside when it lies on the inner side of all four edges, corner i to
				// corner i+1, with the modulo wrapping the last edge back to the first; q needs 8
				// fractions ordered clockwise on screen.
				for (int i = 0; i < 4; i++) {
					float ax = q[2 * i] * w, ay = q[2 * i + 1] * h, bx = q[(2 * i + 2) % 8] * w, by = q[(2 * i + 3) % 8] * h;
					// For the top edge of a 320x240 frame, from (64, 36) to (256, 48), the pixel
					// (160, 120) gives 192*84 - 12*96 = 14976, which is at least 0, so it is
					// inside that edge.
					inside &= (bx - ax) * (y - ay) - (by - ay) * (x - ax) >= 0;
				}
				nv21[y * w + x] = (byte) (inside ? 40 : 230);
			}
		}
		return nv21;
	}

	/** What the device does on a shot: the shutter, then the JPEG. */
	static void deliverShot(CameraPreviewView view, byte[] jpeg) {
		// takePicture leaves its callbacks in the Camera's fields, and reading them by reflection
		// lets the test fire them in device order.
		Camera camera = view.camera;
		((Camera.ShutterCallback) ReflectionHelpers.getField(camera, "mShutterCallback")).onShutter();
		((Camera.PictureCallback) ReflectionHelpers.getField(camera, "mJpegCallback")).onPictureTaken(jpeg, camera);
		shadowOf(Looper.getMainLooper()).idle();
	}

	static byte[] jpeg() {
		android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
		return out.toByteArray();
	}

	@Test
	public void usesTakenPhotosWithTheirLiveEdges() throws Exception {
		ActivityController<LiveEdgeDetectionActivity> controller = Robolectric.buildActivity(LiveEdgeDetectionActivity.class).setup();
		LiveEdgeDetectionActivity activity = controller.get();
		CameraPreviewView view = activity.cameraView;
		view.onSurfaceTextureAvailable(null, 320, 470);
		float[] quad = { 0.2f, 0.15f, 0.8f, 0.2f, 0.85f, 0.85f, 0.15f, 0.8f };
		shadowOf(view.camera).invokePreviewCallback(frame(view.previewWidth, view.previewHeight, quad));
		// Detection runs off the test thread, so this polls up to 200 times, 20 ms apart, idling
		// the main looper each time so the posted edges arrive.
		for (int i = 0; i < 200 && activity.edgeDetectionLayer.getCopyOfEdges() == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}

		activity.findViewById(Ids.imageButtonTakePhoto).performClick();
		deliverShot(view, jpeg());
		assertEquals(1, activity.takenPhotosList.getTakenPhotosNumber());
		activity.findViewById(Ids.buttonCameraUse).performClick();

		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		Intent result = shadowOf(activity).getResultIntent();
		String[] paths = result.getStringArrayExtra("takenPhotos");
		assertEquals(1, paths.length);
		assertTrue(new java.io.File(paths[0]).length() > 0);
		// Each photo's edges come back as 8 normalized floats keyed by its path, and they must
		// match the drawn quad within 0.03.
		float[] edges = result.getFloatArrayExtra(paths[0]);
		for (int i = 0; i < 8; i++) {
			assertEquals(quad[i], edges[i], 0.03);
		}
	}

	@Test
	public void liveEdgesFollowTheScreenRotation() {
		float[] quad = { 0.2f, 0.15f, 0.8f, 0.2f, 0.85f, 0.85f, 0.15f, 0.8f };
		double[] edges = si.dormetro.myscans.util.PreviewEdgeDetector.detectEdges(frame(320, 240, quad), 320, 240, 90);
		// Turned clockwise, the frame's bottom-left corner is the screen's top-left.
		assertEquals(1 - quad[7], edges[0], 0.03);
		// Worked: the frame's bottom-left corner is (0.15, 0.8), so the screen's top-left corner
		// is (1 - 0.8, 0.15) = (0.2, 0.15).
		assertEquals(quad[6], edges[1], 0.03);
		// A 10-byte buffer is far shorter than a 320x240 frame, and detection answers null.
		assertNull(si.dormetro.myscans.util.PreviewEdgeDetector.detectEdges(new byte[10], 320, 240, 0));
	}
}
