package si.dormetro.myscans.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.FileInputStream;
import java.io.IOException;

import org.opencv.core.Core;
import org.opencv.core.Mat;
import org.opencv.core.MatOfByte;
import org.opencv.imgcodecs.Imgcodecs;
import org.opencv.imgproc.Imgproc;

import si.dormetro.myscanscommon.DrawableIds;

/**
 * Loads image files as bitmaps or OpenCV mats. Rotations are in degrees, clockwise; mats are in
 * RGB(A) order, the order ImageStorage.saveMat expects.
 */
public final class BitmapLoader {

	private BitmapLoader() {
	}

	/**
	 * Loads the image scaled into a width x height box, then rotated. The box is given after
	 * rotation, so a quarter turn swaps the box sides for the source image.
	 */
	public static Bitmap loadBitmap(String path, int width, int height, CropArea area, int rotation) {
		if (path == null || width <= 0 || height <= 0) {
			return null;
		}
		boolean quarter = Math.abs(rotation % 180) == 90;
		int boxW = quarter ? height : width;
		int boxH = quarter ? width : height;

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		decode(path, options);
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			return null;
		}
		float scaleW = (float) boxW / options.outWidth;
		float scaleH = (float) boxH / options.outHeight;
		float scale = area == CropArea.FULL_AREA ? Math.max(scaleW, scaleH) : Math.min(scaleW, scaleH);

		// decode at the largest power of two that stays above the wanted size
		options.inJustDecodeBounds = false;
		options.inSampleSize = 1;
		while (options.inSampleSize * 2 * scale <= 1f) {
			options.inSampleSize *= 2;
		}
		Bitmap decoded = decode(path, options);
		if (decoded == null) {
			return null;
		}
		int outW = Math.max(1, Math.round(options.outWidth * scale));
		int outH = Math.max(1, Math.round(options.outHeight * scale));
		Bitmap scaled = Bitmap.createScaledBitmap(decoded, outW, outH, true);
		if (scaled != decoded) {
			decoded.recycle();
		}
		if (area == CropArea.FULL_AREA && (outW > boxW || outH > boxH)) {
			// keep the centre of the image
			Bitmap cropped = Bitmap.createBitmap(scaled, (outW - Math.min(outW, boxW)) / 2,
					(outH - Math.min(outH, boxH)) / 2, Math.min(outW, boxW), Math.min(outH, boxH));
			if (cropped != scaled) {
				scaled.recycle();
			}
			scaled = cropped;
		}
		return rotateAndRecycle(scaled, rotation);
	}

	/**
	 * Decodes from a stream rather than a file descriptor, as pages load on worker threads.
	 */
	private static Bitmap decode(String path, BitmapFactory.Options options) {
		try (FileInputStream in = new FileInputStream(path)) {
			return BitmapFactory.decodeStream(in, null, options);
		} catch (IOException e) {
			return null;
		}
	}

	public static Bitmap load(String path, float width, float height, int rotation) {
		return loadBitmap(path, (int) width, (int) height, CropArea.FIT_IN, rotation);
	}

	public static Bitmap loadScaled(String path, float width, float height, int rotation) {
		return loadBitmap(path, (int) width, (int) height, CropArea.FIT_IN, rotation);
	}

	public static Bitmap scaleFromFile(String path, int width, int height, int rotation) {
		return loadBitmap(path, width, height, CropArea.FIT_IN, rotation);
	}

	/**
	 * Loads the whole image at its own size.
	 */
	public static Bitmap loadBitmap(String path, Bitmap.Config config, int rotation) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = config;
		Bitmap bitmap = decode(path, options);
		if (bitmap == null) {
			return null;
		}
		return rotateAndRecycle(bitmap, rotation);
	}

	private static Bitmap rotateAndRecycle(Bitmap bitmap, int rotation) {
		Bitmap rotated = rotate(bitmap, rotation);
		if (rotated != bitmap) {
			bitmap.recycle();
		}
		return rotated;
	}

	/**
	 * Returns the same bitmap for a whole turn.
	 */
	public static Bitmap rotate(Bitmap bitmap, int angle) {
		return rotate(bitmap, angle, bitmap.getConfig());
	}

	public static Bitmap rotate(Bitmap bitmap, int angle, Bitmap.Config config) {
		if (bitmap == null || angle % 360 == 0) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(angle);
		Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		if (config != null && rotated.getConfig() != config) {
			Bitmap copy = rotated.copy(config, true);
			rotated.recycle();
			rotated = copy;
		}
		return rotated;
	}

	/**
	 * Returns the same mat for a whole turn, else a new one.
	 */
	public static Mat rotate(Mat mat, int angle) {
		int turn = ((angle % 360) + 360) % 360;
		if (turn == 0) {
			return mat;
		}
		Mat rotated = new Mat();
		if (turn == 90) {
			Core.transpose(mat, rotated);
			Core.flip(rotated, rotated, 1);
		} else if (turn == 180) {
			Core.flip(mat, rotated, -1);
		} else {
			Core.transpose(mat, rotated);
			Core.flip(rotated, rotated, 0);
		}
		return rotated;
	}

	/**
	 * Reads an image as an RGB mat, or RGBA when alpha is set.
	 */
	public static Mat loadMat(String path, int rotation, boolean alpha) {
		Mat mat = Imgcodecs.imread(path, Imgcodecs.IMREAD_COLOR);
		if (mat.empty()) {
			return mat;
		}
		Imgproc.cvtColor(mat, mat, alpha ? Imgproc.COLOR_BGR2RGBA : Imgproc.COLOR_BGR2RGB);
		Mat rotated = rotate(mat, rotation);
		if (rotated != mat) {
			mat.release();
		}
		return rotated;
	}

	/**
	 * Decodes JPEG bytes into an RGB mat; null when they are no image.
	 */
	public static Mat decodeMat(byte[] data) {
		Mat mat = Imgcodecs.imdecode(new MatOfByte(data), Imgcodecs.IMREAD_COLOR);
		if (mat.empty()) {
			return null;
		}
		Imgproc.cvtColor(mat, mat, Imgproc.COLOR_BGR2RGB);
		return mat;
	}

	public static float getImageWidth(String path) {
		return decodeBounds(path).outWidth;
	}

	public static float getImageHeight(String path) {
		return decodeBounds(path).outHeight;
	}

	private static BitmapFactory.Options decodeBounds(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		decode(path, options);
		return options;
	}

	/**
	 * The watermark the editor stamps on saved pages of the free version (MyScansMain.saveDocumentTo,
	 * when shouldCaptureBackground).
	 */
	public static Bitmap captureScreen(Activity activity) {
		return loadStampBitmap(activity);
	}

	/**
	 * The watermark stamped on exported pages of the free version.
	 */
	public static Bitmap loadStampBitmap(Context context) {
		return BitmapFactory.decodeResource(context.getResources(), DrawableIds.ms_watermark);
	}
}
