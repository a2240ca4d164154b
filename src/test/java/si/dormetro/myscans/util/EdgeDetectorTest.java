/*
 * Tests EdgeDetector on synthetic OpenCV images. drawQuad writes a light 400x300 picture with a
 * dark filled quadrilateral to the temporary folder, and its path goes to computeEdges or
 * scanToFile. The filter methods instead get in-memory four-channel mats. Corner results come back
 * as fractions of the image size, so a corner at x 60 is expected near 60/399.
 */
package si.dormetro.myscans.util;

import static org.junit.Assert.*;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.MatOfPoint;
import org.opencv.core.Point;
import org.opencv.core.Scalar;
import org.opencv.imgcodecs.Imgcodecs;
import org.opencv.imgproc.Imgproc;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EdgeDetectorTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();

	/** A light 400x300 image with a dark quadrilateral at the given pixel corners (TL, TR, BR, BL). */
	public static String drawQuad(File dir, double... c) {
		// Class.forName initialises EdgeDetector, so its static initialiser runs before the first
		// Mat below is created; filtersOnARgbaPage calls drawQuad for this effect alone.
		try { Class.forName(EdgeDetector.class.getName()); } catch (ClassNotFoundException e) { throw new AssertionError(e); }
		// Rows come first, so the image is 400 pixels wide and 300 tall, with all three channels
		// at 235.
		Mat image = new Mat(300, 400, CvType.CV_8UC3, new Scalar(235, 235, 235));
		Imgproc.fillConvexPoly(image, new MatOfPoint(new Point(c[0], c[1]), new Point(c[2], c[3]), new Point(c[4], c[5]), new Point(c[6], c[7])), new Scalar(40, 40, 40));
		// The nanoTime suffix keeps several drawings in one folder from overwriting each other.
		String path = new File(dir, "quad" + System.nanoTime() + ".png").getAbsolutePath();
		Imgcodecs.imwrite(path, image);
		return path;
	}

	@Test
	public void findsCornersOfDarkQuadrilateral() throws Exception {
		double[] c = { 60, 40, 330, 70, 350, 260, 40, 230 };
		float[] edges = EdgeDetector.computeEdges(drawQuad(tmp.getRoot(), c));
		assertNotNull(edges);
		for (int i = 0; i < 8; i++) {
			// Even indices are x and are divided by width minus one (399), odd ones by 299; for
			// example 330 becomes about 0.827, and the 0.02 tolerance allows about 8 pixels
			// across.
			assertEquals(c[i] / (i % 2 == 0 ? 399 : 299), edges[i], 0.02);
		}
	}

	@Test
	public void noPageAndUnreadableFileGiveNull() throws Exception {
		// A 20x20 square is too small to be found as a page, so the result is null, as it is for a
		// file that does not exist.
		assertNull(EdgeDetector.computeEdges(drawQuad(tmp.getRoot(), 10, 10, 30, 10, 30, 30, 10, 30)));
		assertNull(EdgeDetector.computeEdges(new File(tmp.getRoot(), "missing.jpg").getPath()));
	}

	@Test
	public void scanToFileStraightensTheRotatedPage() throws Exception {
		String src = drawQuad(tmp.getRoot(), 100, 50, 300, 50, 300, 250, 100, 250);
		String dst = new File(tmp.getRoot(), "scan.jpg").getPath();
		// Turned 90 degrees clockwise the 400x300 image is 300x400; the square sits at x 50..250, y 100..300.
		float[] edges = { 50 / 299f, 100 / 399f, 250 / 299f, 100 / 399f, 250 / 299f, 300 / 399f, 50 / 299f, 300 / 399f };
		// On success the destination path is returned; the corners are fractions of the image as
		// turned by 90 degrees.
		assertEquals(dst, EdgeDetector.scanToFile(src, dst, edges, 90, null));
		Mat scan = Imgcodecs.imread(dst);
		// The square spans 250 - 50 + 1 = 201 pixels each way, so the straightened scan is square.
		assertEquals(201, scan.cols());
		assertEquals(201, scan.rows());
		// The centre pixel comes from the dark fill (40), so it stays under 80.
		assertTrue(scan.get(100, 100)[0] < 80);
		assertNull(EdgeDetector.scanToFile(dst + ".none", dst, edges, 0, null));
	}

	@Test
	public void filtersOnARgbaPage() throws Exception {
		drawQuad(tmp.getRoot(), 0, 0, 1, 0, 1, 1, 0, 1);
		// An 80x60 four-channel page with a dark 20x20 block at rows and columns 20 to 39.
		Mat page = new Mat(60, 80, CvType.CV_8UC4, new Scalar(120, 110, 100, 255));
		page.submat(20, 40, 20, 40).setTo(new Scalar(30, 30, 30, 255));

		Mat toned = EdgeDetector.autoTone(page.clone(), true, null);
		assertEquals(3, toned.channels());
		// autoTone drops alpha and stretches the tones, so the dark block reaches 0 and the
		// background 255 in channel 2.
		assertEquals(0, toned.get(30, 30)[2], 1);
		assertEquals(255, toned.get(5, 5)[2], 1);
		Mat bw = EdgeDetector.blackWhite(page.clone(), null);
		assertEquals(1, bw.channels());
		// blackWhite gives one channel with exact 0 and 255, with no tolerance.
		assertEquals(0, bw.get(30, 30)[0], 0);
		assertEquals(255, bw.get(5, 5)[0], 0);
		assertEquals(1, EdgeDetector.grayscale(page.clone(), null).channels());
		assertTrue(EdgeDetector.lighten(page.clone(), null).get(5, 5)[0] > 250);
		Mat ink = EdgeDetector.detect(page.clone(), true, null);
		// detect keeps only ink: alpha 0 on background, 255 on the dark block.
		assertEquals(0, ink.get(5, 5)[3], 0);
		assertEquals(255, ink.get(30, 30)[3], 0);
		// Blurring a 20x20 submat keeps its size and its CV_8UC4 type.
		Mat blurred = EdgeDetector.blur(page.submat(10, 30, 10, 30), 3);
		assertEquals(20, blurred.rows());
		assertEquals(CvType.CV_8UC4, blurred.type());
	}
}
