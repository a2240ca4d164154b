/*
 * Robolectric tests for the background worker service reached through ServiceManager. Before each
 * test the service's binder is registered for bindService and bound, and the main looper is idled
 * so the connection is made; after each test it is unbound. Two tests start work with no listener
 * attached. They check that results are kept and handed over once a listener is set, even to a new
 * service instance. A third checks that thumbnail loading stops at the PDF's last page.
 */
package si.dormetro.myscans.services;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.graphics.Bitmap;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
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
import org.robolectric.shadows.ShadowEnvironment;

import si.dormetro.myscans.render.DocumentManagerTest;
import si.dormetro.myscans.render.ScanPage;
import si.dormetro.myscans.ui.FilterMode;
import si.dormetro.myscans.util.EdgeDetectorTest;
import si.dormetro.myscans.util.ImageStorage;

@RunWith(RobolectricTestRunner.class)
public class WorkerServiceTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();
	Application app;
	MyScansWorkerService service;

	@Before
	public void bind() {
		app = RuntimeEnvironment.getApplication();
		ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		ImageStorage.initDirectories();
		service = Robolectric.setupService(MyScansWorkerService.class);
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MyScansWorkerService.class), service.onBind(null));
		ServiceManager.getInstance().bindWorker(app);
		// Idling lets the bind's connection callback run, so getService is ready when the tests
		// call it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@After
	public void unbind() {
		ServiceManager.getInstance().unbindWorker(app);
	}

	static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			// This idles the main looper without advancing its clock, so only work already due
			// runs.
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	@Test
	public void pagesFinishedWithoutListenerReachTheNextOne() throws Exception {
		String cropped = EdgeDetectorTest.drawQuad(tmp.getRoot(), 100, 60, 300, 60, 300, 240, 100, 240);
		String whole = EdgeDetectorTest.drawQuad(tmp.getRoot(), 10, 10, 50, 10, 50, 50, 10, 50);
		float[] edges = { 100 / 399f, 60 / 299f, 300 / 399f, 60 / 299f, 300 / 399f, 240 / 299f, 100 / 399f, 240 / 299f };
		// The second path has null edges, so that page is kept uncropped.
		ServiceManager.getInstance().getService().processPages(new String[] { cropped, whole }, new float[][] { edges, null });
		// isWorking turning false means both pages are done while nobody is listening yet.
		waitFor(() -> !service.isWorking);

		final List<ScanPage> pages = new ArrayList<ScanPage>();
		final boolean[] finished = new boolean[1];
		// Setting the listener hands over the finished pages one by one and then calls onFinished.
		ServiceManager.getInstance().setProgressListener(new ProgressListener() {
			public void onStarted() {}
			public void onPageProgress(float progress, ScanPage page) { pages.add(page); }
			public void onFinished() { finished[0] = true; }
		});
		waitFor(() -> finished[0]);

		// Last path first; each page auto-toned.
		assertEquals(2, pages.size());
		Mat first = Imgcodecs.imread(pages.get(1).getImagePath());
		// 201 x 181 is the rectangle from 100 to 300 and 60 to 240 with both edges included.
		assertEquals(201, first.cols());
		assertEquals(181, first.rows());
		assertEquals(FilterMode.AUTOTONE, pages.get(1).getFilter());
		assertArrayEquals(edges, pages.get(1).getCropPoints(), 0f);
		// The uncropped page keeps the drawn image's full 400-pixel width.
		assertEquals(400, Imgcodecs.imread(pages.get(0).getImagePath()).cols());
	}

	@Test
	public void edgesFoundWithoutListenerSurviveARestartOfTheService() throws Exception {
		ServiceManager.getInstance().getService().loadEdges(EdgeDetectorTest.drawQuad(tmp.getRoot(), 100, 60, 300, 60, 300, 240, 100, 240));
		waitFor(() -> !service.isWorking);
		// With no result listener, the found edges are kept in the preferences.
		assertTrue(ServiceManager.getPreferences(app).contains("edgDet_ResultEdges7"));

		final float[][] result = new float[1][];
		((WorkerBinder) Robolectric.setupService(MyScansWorkerService.class).onBind(null)).setResultListener(new ResultListener() {
			public void onStarted() {}
			public void onEdgesReady(float[] edges) { result[0] = edges; }
		});
		// No wait comes before this check, so a fresh service instance delivers the stored edges
		// during setResultListener and removes them from the preferences; 0.25 is 100 / 399.
		assertEquals(0.25, result[0][0], 0.02);
		assertFalse(ServiceManager.getPreferences(app).contains("edgDet_ResultEdges7"));
	}

	@Test
	public void thumbnailsFromALaterPageStopAtTheLastPage() throws Exception {
		File pdf = DocumentManagerTest.makePdf(tmp.getRoot(), new float[]{200, 300}, new float[]{400, 100});
		ThumbnailBinder thumbnails = (ThumbnailBinder) Robolectric.setupService(ThumbnailService.class).onBind(null);
		final AtomicReference<Bitmap[]> result = new AtomicReference<Bitmap[]>();
		// The PDF has two pages, so a request starting at page 1 for 3 thumbnails yields a single
		// bitmap.
		thumbnails.loadThumbnails(pdf.getAbsolutePath(), 40, 40, 1, 3, result::set);
		waitFor(() -> result.get() != null);
		assertEquals(1, result.get().length);
		assertNotNull(result.get()[0]);
	}
}
