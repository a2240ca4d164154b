/*
 * Robolectric tests for DocumentManager, a shared instance that opens a PDF into a list of
 * ScanPage objects. It records moves, rotations, removals and renames, and savePdf writes them
 * back. makePdf builds PDFs whose page sizes identify each page after reordering, and open
 * prepares storage and loads a file. close resets the shared instance after each test so state
 * does not carry over. The last test checks that filters start from the edited image and not from
 * the previous filter's output.
 */
package si.dormetro.myscans.render;

import static org.junit.Assert.*;

import android.os.Environment;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.Scalar;
import org.opencv.imgcodecs.Imgcodecs;

import si.dormetro.myscans.ui.FilterMode;
import si.dormetro.myscans.util.ImageStorage;
import si.dormetro.myscans.util.ScrollCallback;

@RunWith(RobolectricTestRunner.class)
public class DocumentManagerTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();

	/** A PDF with one page per {width, height}. */
	public static File makePdf(File dir, float[]... sizes) throws Exception {
		// nanoTime keeps file names apart when one test makes several PDFs in the same folder.
		File file = new File(dir, "doc" + System.nanoTime() + ".pdf");
		try (PDDocument doc = new PDDocument()) {
			for (float[] s : sizes) doc.addPage(new PDPage(new PDRectangle(s[0], s[1])));
			doc.save(file);
		}
		return file;
	}

	static DocumentManager open(File pdf) {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ImageStorage.initDirectories();
		// getInstance hands back one shared manager, which is why close runs after every test.
		DocumentManager dm = DocumentManager.getInstance();
		dm.setOrigDocName("Doc");
		dm.openDocument(pdf.getAbsolutePath());
		return dm;
	}

	@After
	public void close() {
		DocumentManager.getInstance().close();
	}

	@Test
	public void savesMovedRotatedAndRemovedPages() throws Exception {
		File pdf = makePdf(tmp.getRoot(), new float[]{200, 300}, new float[]{400, 100}, new float[]{300, 310});
		DocumentManager dm = open(pdf);
		assertEquals(3, dm.pages.size());
		assertFalse(dm.hasPageChanges());

		dm.movePage(2, 0);           // C A B
		dm.pages.get(1).rotateBy(-90); // A turned to 270
		dm.removePage(2);            // C A
		assertTrue(dm.hasPageChanges());

		final CountDownLatch done = new CountDownLatch(1);
		// savePdf reports completion through the callback, so the latch waits up to 20 seconds for
		// onComplete.
		dm.savePdf(new ScrollCallback() {
			@Override public void onComplete(float pages) { done.countDown(); }
		}, null);
		assertTrue(done.await(20, TimeUnit.SECONDS));

		// The input file is read back, so saving overwrote it. Widths identify the pages: 300 is C
		// and 200 is A, and A's -90 turn is stored as 270.
		try (PDDocument saved = Loader.loadPDF(pdf)) {
			assertEquals(2, saved.getNumberOfPages());
			assertEquals(300, saved.getPage(0).getMediaBox().getWidth(), 0.5);
			assertEquals(0, saved.getPage(0).getRotation());
			assertEquals(200, saved.getPage(1).getMediaBox().getWidth(), 0.5);
			assertEquals(270, saved.getPage(1).getRotation());
		}
	}

	@Test
	public void moveClampsTargetAndNameChangeIsTracked() throws Exception {
		DocumentManager dm = open(makePdf(tmp.getRoot(), new float[]{100, 100}, new float[]{200, 200}, new float[]{300, 300}));
		ScanPage first = dm.pages.get(0);
		// A target of 99 is clamped to the last index, 2.
		dm.movePage(0, 99);
		assertSame(first, dm.pages.get(2));
		// pageIndex keeps a page's place in the source PDF, so the page now first, formerly
		// second, still reads 1.
		assertEquals(1, dm.pages.get(0).pageIndex);
		assertTrue(dm.hasPageChanges());

		assertFalse(dm.hasNameChanged());
		dm.setDocName("Renamed");
		assertTrue(dm.hasNameChanged());
		assertEquals("Renamed", dm.getDocName());
	}

	@Test
	public void filtersStartFromTheUnfilteredImageAndOriginalDropsThem() throws Exception {
		open(makePdf(tmp.getRoot(), new float[]{100, 100}));
		String edited = ImageStorage.newPerspectiveImagePath();
		Imgcodecs.imwrite(edited, new Mat(60, 40, CvType.CV_8UC3, new Scalar(30, 120, 220)));
		ScanPage page = DocumentManager.getInstance().pages.get(0);
		page.setEditedPath(edited);

		page.applyFilter(FilterMode.BW, null, false);
		String bw = page.getImagePath();
		assertNotEquals(edited, bw);
		double[] pixel = Imgcodecs.imread(bw).get(30, 20);
		// Equal blue and red channels at the centre pixel mark a grey result.
		assertEquals(pixel[0], pixel[2], 1); // grey

		page.applyFilter(FilterMode.LIGHTEN, null, false);
		assertNotEquals(bw, page.getImagePath());
		assertTrue(Imgcodecs.imread(page.getImagePath()).get(30, 20)[2] > 200); // from the colour image, not the B&W one

		page.applyFilter(FilterMode.ORIGINAL, null, false);
		// ORIGINAL goes back to the edited path, yet the page still counts as modified.
		assertEquals(edited, page.getImagePath());
		assertTrue(page.isModified());
	}
}
