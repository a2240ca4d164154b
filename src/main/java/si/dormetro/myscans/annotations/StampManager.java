package si.dormetro.myscans.annotations;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import si.dormetro.myscans.util.BitmapLoader;

/**
 * Singleton managing the state of stamp insert
 * tools and stored stamps.
 */
public class StampManager {

	/**
	 * Created on the first getInstance call and then shared for the whole process.
	 */
	private static StampManager instance;

	private AnnotationTool mode = AnnotationTool.NONE;
	private PenSettings penSettings = new PenSettings();
	private EraserSettings eraserSettings = new EraserSettings();
	private BlurSettings blurSettings = new BlurSettings();

	// File of the currently selected stamp
	private String selectedFile = null;

	// List of files to available stamps
	private ArrayList<String> stampFiles = new ArrayList<String>();

	public static StampManager getInstance() {
		if (instance == null)
			instance = new StampManager();

		return instance;
	}

	/**
	 * Initialize stamp manager by loading the stored stamp files.
	 */
	public void init(Context ctx) {
		loadStampFiles(ctx);
		// A selection whose file is gone would leave the stamp list with no selected item.
		if (selectedFile != null && !stampFiles.contains(selectedFile))
			selectedFile = null;
	}

	/**
	 * Choosing the active tool again switches to NONE.
	 */
	public void setMode(AnnotationTool mode) {
		// de-activating the already selected tool
		if (mode == this.mode)
			this.mode = AnnotationTool.NONE;
		else
			this.mode = mode;
	}

	public AnnotationTool getMode() {
		return mode;
	}

	// PEN

	public PenSettings getPenSettings() {
		return penSettings;
	}

	public void setPenSize(PenSize penSize) {
		penSettings.size = penSize;
	}

	public void setPenColor(PenColor penColor) {
		penSettings.color = penColor;
	}

	public void setPenOpacity(Opacity opacity) {
		penSettings.opacity = opacity;
	}


	// ERASER

	public EraserSettings getEraserSettings() {
		return eraserSettings;
	}

	public void setEraserSize(EraserSize eraserSize) {
		eraserSettings.size = eraserSize;
	}

	public void setEraserColor(ColorOption colorOption) {
		eraserSettings.color = colorOption;
	}


	// BLUR

	public BlurSettings getBlurSettings() {
		return blurSettings;
	}

	public void setBlurSize(BlurSize blurSize) {
		blurSettings.size = blurSize;
	}

	public void setBlurIntensity(BlurIntensity blurIntensity) {
		blurSettings.intensity = blurIntensity;
	}


	// STAMP SELECTION

	public ArrayList<String> getStampFiles() {
		return stampFiles;
	}

	public boolean hasStamps() {
		return !stampFiles.isEmpty();
	}

	public void setSelectedFile(String selected) {
		selectedFile = selected;
	}

	public String getSelectedFile() {
		return selectedFile;
	}

	/**
	 * "st" is tested before "si". Generated names such as img_00000003_si.png hold only one of
	 * them, so that one gives SIGNATURE.
	 */
	public InsertKind getSelectedType() {
		InsertKind kind = null;

		if (selectedFile != null) {
			if (selectedFile.contains("st")) {
				kind = InsertKind.STAMP;
			} else if (selectedFile.contains("si")) {
				kind = InsertKind.SIGNATURE;
			}
		}

		return kind;
	}

	public File getStampFile(Context ctx, String name) {
		File dir = ctx.getDir("stamps", Context.MODE_PRIVATE);
		return new File(dir, name);
	}

	private int indexOfStamp(String name) {
		for (int i = 0; i < stampFiles.size(); i++) {
			if (stampFiles.get(i).equals(name))
				return i;
		}

		return -1;
	}

	/**
	 * Delete a stamp or signature file from saved files.
	 */
	public void deleteStamp(Context ctx, String name) {
		// An unknown name leaves the list and the disk untouched, but still clears a matching
		// selection.
		boolean removed = false;

		// find stamp index
		int index = indexOfStamp(name);

		// remove from disk and set selected stamp
		if (index != -1) {
			// The list entry is dropped even when the file delete then fails; removed reports
			// that.
			stampFiles.remove(index);

			File stampFile = getStampFile(ctx, name);
			removed = stampFile.delete();
		}

		Log.e("STAMP delete", "Stamp deleted " + name + " " + index + " " + removed);

		if (name.equals(selectedFile)) {
			selectedFile = null;
		}
	}

	// works the same for stamp as signature file pointers
	public String getSelectedFilePath(Context ctx) {
		// Needs a selection: File(parent, null) throws NullPointerException.
		File file = getStampFile(ctx, getSelectedFile());
		return file.getAbsolutePath();
	}

	public Bitmap loadBitmap(Context ctx, String file) {
		return BitmapFactory.decodeFile(getStampFile(ctx, file).getAbsolutePath());
	}

	public Bitmap loadScaledBitmap(Context ctx, String file, int width, int height) {
		return BitmapLoader.scaleFromFile(getStampFile(ctx, file).getAbsolutePath(), width, height, 0);
	}

	/**
	 * Find the highest number among the saved stamp files.
	 */
	private int nextStampNumber(Context ctx) {
		// Returns the largest second "_" field among names containing "img", or 0 if there are
		// none. Example: img_00000007_st.png gives 7.
		File dir = ctx.getDir("stamps", Context.MODE_PRIVATE);
		String files[] = dir.list();
		int max = 0;
		for (String file : files) {
			if (file.contains("img")) {
				int num = Integer.valueOf(file.split("_")[1]);
				if (num > max)
					max = num;
			}
		}

		return max;
	}

	/**
	 * Save bitmap to file with dynamically generated stamp name.
	 */
	public void saveStamp(Context ctx, Bitmap src, boolean isStamp) {
		File dir = ctx.getDir("stamps", Context.MODE_PRIVATE);

		// figure next stamp number
		int number = nextStampNumber(ctx);
		// %08d padding below keeps every name the same length. Lexical sorting then matches
		// numeric order up to 99999999.
		number += 1;

		// save file with appropriate extension
		String strNumber = String.format("%08d", number);
		String fileName;

		if (isStamp) {
			fileName = "img_" + strNumber + "_st.png";
		} else {
			fileName = "img_" + strNumber + "_si.png";
		}

		Log.e("TAG", "New stamp file added: " + number);

		File file = new File(dir, fileName);
		if (saveBitmap(src, file.getAbsolutePath())) {
			// Newest goes to the front, matching loadStampFiles' order, and becomes the selection.
			// A failed save leaves the list and selection as they were.
			stampFiles.add(0, fileName);
			selectedFile = fileName;
		}
	}

	/**
	 * Save a bitmap as a PNG image to a full path.
	 */
	public boolean saveBitmap(Bitmap src, String realPath) {
		// create if non existing
		File out = new File(realPath);

		boolean done = true;

		FileOutputStream fos;
		try {
			fos = new FileOutputStream(out);
			// PNG is lossless, so Android ignores the quality value 100.
			src.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
			done = false;
		}

		return done;
	}

	private void loadStampFiles(Context ctx) {

		File dir = ctx.getDir("stamps", Context.MODE_PRIVATE);
		String files[] = dir.list();
		// Sorted ascending, then each name is inserted at index 0, so the highest number comes
		// first.
		Arrays.sort(files);

		stampFiles.clear();
		for (String file : files) {
			if (file.contains("img")) {
				stampFiles.add(0, file);
				Log.e("TAG", "Stamp file added: " + stampFiles.get(0));
			}
		}
	}
}
