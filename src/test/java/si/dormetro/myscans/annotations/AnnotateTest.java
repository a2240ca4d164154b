package si.dormetro.myscans.annotations;

import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import si.dormetro.myscans.camera.CameraOptionsTest;
import si.dormetro.myscans.render.ScanPage;
import si.dormetro.myscans.ui.AnnotationOptionsPopup;
import si.dormetro.resources.Ids;

@RunWith(RobolectricTestRunner.class)
public class AnnotateTest {

	/** A 200x300 page file; stripes gives 2 px black and white columns, else it is white. */
	static StampDrawingView openPage(Activity activity, boolean stripes) throws Exception {
		Bitmap image = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
		image.eraseColor(Color.WHITE);
		Paint black = new Paint();
		for (int x = 0; stripes && x < 200; x += 4) new Canvas(image).drawRect(x, 0, x + 2, 300, black);
		File file = new File(activity.getCacheDir(), "page" + stripes + ".png");
		StampManager.getInstance().saveBitmap(image, file.getPath());
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		si.dormetro.myscans.util.ImageStorage.initDirectories(); // as the editor does on start
		ScanPage page = new ScanPage();
		page.setOriginalPath(file.getPath());

		StampDrawingView view = new StampDrawingView(activity);
		activity.setContentView(view);
		CropStampTest.waitFor(() -> view.getWidth() > 0);
		view.setPageFlags(true, true);
		view.setPdfPage(page);
		CropStampTest.waitFor(() -> view.getBitmap() != null);
		return view;
	}

	static void select(AnnotationTool tool) {
		if (StampManager.getInstance().getMode() != tool) StampManager.getInstance().setMode(tool);
	}

	/** Drags across the middle of the view, from left to right; returns the page as saved. */
	static Bitmap dragAcrossAndSave(StampDrawingView view) {
		int[] at = new int[2];
		view.getLocationOnScreen(at);
		float y = at[1] + view.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		view.handleTouch(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0], y, 0));
		for (int x = 0; x <= view.getWidth(); x += 10) {
			view.handleTouch(MotionEvent.obtain(t, t + x, MotionEvent.ACTION_MOVE, at[0] + x, y, 0));
		}
		view.handleTouch(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, at[0] + view.getWidth(), y, 0));
		assertTrue(view.hasChanges());
		ScanPage page = view.getPdfPageData().getPage();
		view.saveToPage();
		assertFalse(view.hasChanges());
		return BitmapFactory.decodeFile(page.getImagePath());
	}

	/** Pen colour and opacity chosen in the options popup colour the stroke saved on a white page; the eraser whitens it. */
	@Test
	public void penStrokeInChosenColourIsSavedOnPage() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		StampDrawingView view = openPage(activity, false);
		select(AnnotationTool.PEN);
		final int[] done = {0};
		AnnotationOptionsPopup popup = new AnnotationOptionsPopup(activity);
		popup.setCallback(() -> done[0]++);
		popup.showAt(view);
		ViewGroup tabs = (ViewGroup) popup.getContentView().findViewById(Ids.annotationTabsLayout);
		ViewGroup options = (ViewGroup) popup.getContentView().findViewById(Ids.annotationBottomLayout);
		org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle(); // laid out
		// tapped where they show, through the popup's own window
		CameraOptionsTest.tapOnScreen(tabs.getChildAt(1));
		CameraOptionsTest.tapOnScreen(options.getChildAt(PenColor.COLOR_4.ordinal()));
		CameraOptionsTest.tapOnScreen(tabs.getChildAt(2));
		CameraOptionsTest.tapOnScreen(options.getChildAt(Opacity.OPACITY_100.ordinal()));
		assertEquals(2, done[0]);
		assertEquals(PenColor.COLOR_4, StampManager.getInstance().getPenSettings().color);

		Bitmap saved = dragAcrossAndSave(view);
		int stroke = saved.getPixel(100, 150); // pages are saved as JPEG: near colours
		assertTrue(Color.red(stroke) > 200 && Color.green(stroke) > 200 && Color.blue(stroke) < 60); // yellow
		assertTrue(Color.red(saved.getPixel(100, 100)) > 240);

		select(AnnotationTool.ERASER); // the eraser paints the paper colour (white) over it
		saved = dragAcrossAndSave(view);
		assertTrue(Color.red(saved.getPixel(100, 150)) > 240);
	}

	/** Dragging the blur tool greys the stripes under the drag and leaves the rest sharp. */
	@Test
	public void blurSoftensPageUnderTheDrag() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		StampDrawingView view = openPage(activity, true);
		select(AnnotationTool.BLUR);
		view.applyToolSettings();
		Bitmap saved = dragAcrossAndSave(view);
		int blurred = Color.red(saved.getPixel(100, 150));
		assertTrue("grey expected, was " + blurred, blurred > 60 && blurred < 200);
		assertTrue(Color.red(saved.getPixel(100, 10)) < 60);
		assertTrue(Color.red(saved.getPixel(102, 10)) > 200);
		dragAcrossAndSave(view); // saved with the blur tool still in hand, it blurs again
	}

	static void touch(StampDrawingView view, int action, float x, float y) {
		int[] at = new int[2];
		view.getLocationOnScreen(at);
		long t = SystemClock.uptimeMillis();
		view.handleTouch(MotionEvent.obtain(t, t, action, at[0] + x, at[1] + y, 0));
	}

	/** A placed stamp is dragged up, made wider and turned by its handles, a second one is deleted; the first is burned in. */
	@Test
	public void stampIsMovedResizedDeletedAndSaved() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		StampDrawingView view = openPage(activity, false);
		Bitmap green = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
		green.eraseColor(Color.GREEN);
		StampManager.getInstance().saveStamp(activity, green, true);
		select(AnnotationTool.STAMP);
		float cx = view.getWidth() / 2f, cy = view.getHeight() / 2f, w = view.getWidth() / 3f, h = w / 2;

		view.addStamp();
		touch(view, MotionEvent.ACTION_DOWN, cx, cy);
		touch(view, MotionEvent.ACTION_MOVE, cx, cy - 100);
		touch(view, MotionEvent.ACTION_UP, cx, cy - 100);
		touch(view, MotionEvent.ACTION_DOWN, cx + w / 2 + 16, cy - 100 + h / 2 + 16); // resize handle
		touch(view, MotionEvent.ACTION_MOVE, cx + w / 2 + 56, cy - 100 + h / 2 + 16);
		touch(view, MotionEvent.ACTION_UP, cx + w / 2 + 56, cy - 100 + h / 2 + 16);
		float a = (w + 40) / 2 + 16, b = (w + 40) / 4 + 16; // rotate handle, turned a quarter clockwise
		touch(view, MotionEvent.ACTION_DOWN, cx - a, cy - 100 - b);
		touch(view, MotionEvent.ACTION_MOVE, cx + b, cy - 100 - a);
		touch(view, MotionEvent.ACTION_UP, cx + b, cy - 100 - a);

		view.addStamp();
		touch(view, MotionEvent.ACTION_DOWN, cx + w / 2 + 16, cy - h / 2 - 16); // delete handle
		touch(view, MotionEvent.ACTION_UP, cx + w / 2 + 16, cy - h / 2 - 16);
		assertEquals(1, view.stamps.size());

		ScanPage page = view.getPdfPageData().getPage();
		view.saveToPage();
		Bitmap saved = BitmapFactory.decodeFile(page.getImagePath());
		float ratio = Math.min(view.getWidth() / 200f, view.getHeight() / 300f);
		float left = (view.getWidth() - 200 * ratio) / 2, top = (view.getHeight() - 300 * ratio) / 2;
		int moved = saved.getPixel((int) ((cx - left) / ratio), (int) ((cy - 100 - (w + 40) / 2 + 8 - top) / ratio));
		assertTrue(Color.green(moved) > 200 && Color.red(moved) < 60);
		assertTrue(Color.red(saved.getPixel((int) ((cx + w / 2 + 10 - left) / ratio), (int) ((cy - 100 - top) / ratio))) > 240);
		int middle = saved.getPixel((int) ((cx - left) / ratio), (int) ((cy - top) / ratio));
		assertTrue(Color.green(middle) > 240 && Color.red(middle) > 240);
	}
}
