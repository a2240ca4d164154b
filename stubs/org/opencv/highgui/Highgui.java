// Stand-in for OpenCV 2.4's org.opencv.highgui.Highgui, which the served OpenCV 4.x build lacks;
// image writing is handed on to org.opencv.imgcodecs.Imgcodecs.
package org.opencv.highgui;

import org.opencv.core.Mat;
import org.opencv.core.MatOfInt;
import org.opencv.imgcodecs.Imgcodecs;

public class Highgui {
	public static final int IMWRITE_JPEG_QUALITY = Imgcodecs.IMWRITE_JPEG_QUALITY;

	public static boolean imwrite(String filename, Mat img, MatOfInt params) {
		return Imgcodecs.imwrite(filename, img, params);
	}
}
