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
		try { Class.forName(EdgeDetector.class.getName()); } catch (ClassNotFoundException e) { throw new AssertionError(e); }
		Mat image = new Mat(300, 400, CvType.CV_8UC3, new Scalar(235, 235, 235));
		Imgproc.fillConvexPoly(image, new MatOfPoint(new Point(c[0], c[1]), new Point(c[2], c[3]), new Point(c[4], c[5]), new Point(c[6], c[7])), new Scalar(40, 40, 40));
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
			assertEquals(c[i] / (i % 2 == 0 ? 399 : 299), edges[i], 0.02);
		}
	}

	@Test
	public void noPageAndUnreadableFileGiveNull() throws Exception {
		assertNull(EdgeDetector.computeEdges(drawQuad(tmp.getRoot(), 10, 10, 30, 10, 30, 30, 10, 30)));
		assertNull(EdgeDetector.computeEdges(new File(tmp.getRoot(), "missing.jpg").getPath()));
	}

	@Test
	public void scanToFileStraightensTheRotatedPage() throws Exception {
		String src = drawQuad(tmp.getRoot(), 100, 50, 300, 50, 300, 250, 100, 250);
		String dst = new File(tmp.getRoot(), "scan.jpg").getPath();
		// Turned 90 degrees clockwise the 400x300 image is 300x400; the square sits at x 50..250, y 100..300.
		float[] edges = { 50 / 299f, 100 / 399f, 250 / 299f, 100 / 399f, 250 / 299f, 300 / 399f, 50 / 299f, 300 / 399f };
		assertEquals(dst, EdgeDetector.scanToFile(src, dst, edges, 90, null));
		Mat scan = Imgcodecs.imread(dst);
		assertEquals(201, scan.cols());
		assertEquals(201, scan.rows());
		assertTrue(scan.get(100, 100)[0] < 80);
		assertNull(EdgeDetector.scanToFile(dst + ".none", dst, edges, 0, null));
	}
}
