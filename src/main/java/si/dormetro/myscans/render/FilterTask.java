/*
 * Applies the page's chosen filter with OpenCV and stores the result in a new filtered-image file,
 * whose path becomes page.filterPath. A null or ORIGINAL filter clears filterPath instead.
 * ScanPage.applyFilter runs it either on a new thread or on the caller's thread. In both cases it
 * then recycles the page's cached bitmaps and reports completion as 1 through the callback.
 */
package si.dormetro.myscans.render;

import org.opencv.core.Mat;

import si.dormetro.myscans.ui.FilterMode;
import si.dormetro.myscans.util.DebugFlags;
import si.dormetro.myscans.util.EdgeDetector;
import si.dormetro.myscans.util.ImageStorage;
import si.dormetro.myscans.util.ScrollCallback;

class FilterTask implements Runnable {
	final ScanPage page;
	final ScrollCallback callback;

	FilterTask(ScanPage page, ScrollCallback callback) {
		this.page= page;
		this.callback = callback;
	}

	@Override
	public void run() {
		if (page.filter != null && page.filter != FilterMode.ORIGINAL) {
			// toMat reads the edited or original image and never the filtered one, so successive
			// filters do not stack.
			Mat mat  = page.toMat();

			// A mode with no case here saves the image unchanged.
			switch (page.filter) {
				case LIGHTEN:
					if (DebugFlags.DEBUG) System.out.println("Lighten clicked");
					mat = EdgeDetector.lighten(mat, callback);
					break;
				case AUTOTONE:
					if (DebugFlags.DEBUG) System.out.println("Auto Tone clicked");
					mat = EdgeDetector.autoTone(mat, false, callback);
					break;
				case BW:
					if (DebugFlags.DEBUG) System.out.println("BW clicked");
					mat = EdgeDetector.blackWhite(mat, callback);
					break;
				case GRAYSCALE:
					if (DebugFlags.DEBUG) System.out.println("Grayscale clicked");
					mat = EdgeDetector.grayscale(mat, callback);
					break;
			}
			//save to file
			String path = ImageStorage.newFilteredImagePath();

			ImageStorage.saveMat(mat, path);
			mat.release();
			page.filterPath = path;
		} else {
			// original image should be used
			page.filterPath = null;
		}

		// The page id has changed along with filterPath, so bitmaps cached under the old ids are
		// recycled before completion is reported.
		page.deleteTempFiles();
		if (callback != null) {
			callback.onComplete(1f);
		}
	}
}
