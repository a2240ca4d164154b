/*
 * One page of the working document: its index in the source PDF, or -1, plus the image files
 * produced by editing. Four image paths are tried in the order final, filter, edited, original,
 * and the first one set decides what is shown and what is saved. Rotation is kept in 0–359, and
 * any crop points are rotated along with it. toString yields an id that is both a bitmap-cache key
 * prefix and an entry in tempFiles, so deleteTempFiles can recycle bitmaps cached under every id
 * the page has had. The class is Serializable so that DocumentManager can store pages in a Bundle.
 */
package si.dormetro.myscans.render;

import android.graphics.Bitmap;

import com.radaee.pdf.Document;
import com.radaee.pdf.Matrix;
import com.radaee.pdf.Page;
import com.radaee.pdf.PageContent;

import java.io.Serializable;
import java.util.ArrayList;

import org.opencv.core.Mat;

import si.dormetro.myscans.ui.FilterMode;
import si.dormetro.myscans.util.BitmapLoader;
import si.dormetro.myscans.util.ImageStorage;
import si.dormetro.myscans.util.PointUtils;
import si.dormetro.myscans.util.ScrollCallback;

/**
 * A page in the working document and everything that is related to it.
 *
 */
public class ScanPage implements Serializable {
	/**
	 * -1 marks a page that is not from the source PDF.
	 */
	protected int pageIndex = -1;
	protected String sourceName;
	protected String editedPath;
	protected String originalPath;
	protected float rotation;
	protected String filterPath;
	protected FilterMode filter = null;

	protected String finalPath;
	protected float[] cropPoints;
	
	/**
	 * Page ids used as bitmap cache key prefixes, not files on disk.
	 */
	private ArrayList<String> tempFiles = new ArrayList<String>();
	
	public ScanPage() {
			
	}
	
	
	public float getRotation() {
		return rotation;
	}
	
	public void setOriginalPath(String path) {
		this.originalPath = path;
	}
	
	public void setEditedPath(String path) {
		this.editedPath  = path;
	}
	

	/**
	 * Position in the shared page list, found by identity; -1 if the page is absent.
	 */
	public int getIndex() {
		return DocumentManager.getInstance().pages.indexOf(this);
	}

	public boolean isInDocument() {
		return pageIndex >= 0;
	}

	/**
	 * Any nonzero rotation also counts as a modification.
	 */
	public boolean isModified() {
		return hasChanges() || rotation != 0;
	}

	/**
	 * A PDF page counts as changed once its current image is no longer its original render. A page
	 * from outside the PDF counts as soon as it has any image. A page with no image never counts.
	 */
	public boolean hasChanges() {
		String path = getImagePath();
		return path != null && 
				(! path.equals(originalPath) || ! isInDocument());
	}

	/**
	 * Renders the PDF page unrotated into a new file.
	 */
	private void generateOriginal() {
		// Needs a valid pageIndex in the open PDF; the render is saved unrotated.
		String file = ImageStorage.newOriginalImagePath();
		DocumentManager.getInstance().saveImageTo(this, 0, file);
		originalPath = file;
	}
	
	/**
	 * The image path is decoded with the page rotation applied, rendering the PDF page first if no
	 * image exists.
	 */
	public synchronized Bitmap toBitmap( Bitmap.Config config) {
		
		String path = getImagePath();
		
		// page has no image yet, render it from the pdf
		if (path == null) {
			generateOriginal();
			path = originalPath;
		}
		return BitmapLoader.loadBitmap( path, config, (int) rotation);
	}
	
	/**
	 * Ignores the final and filtered images and rotation, giving the unfiltered base for
	 * FilterTask.
	 */
	final synchronized Mat toMat() {
		String path = null;
		
		if (editedPath != null) {
			path = editedPath;
		} else if (originalPath != null) {
			path = originalPath;
		}
		
		if (path == null) {
			generateOriginal();
			path = originalPath;
		}
		
		return BitmapLoader.loadMat(path, 0, false);
	}
	/**
	 * Makes sure original image for this page exists (in case of *.pdf documents).
	 */
	public void ensureOriginal() {
		// Pages from outside the PDF are left alone even without an original image.
		if (isInDocument() && originalPath == null) {
			generateOriginal();
		}
	}
	
	public String getImagePath() {
		String path = null; 
		
		if (finalPath != null) {
			path = finalPath;
		} else if (filterPath != null) {
			path = filterPath;
		} else if (editedPath != null) {
			path = editedPath;
		} else if (originalPath != null) {
			path = originalPath;
		}
		
		return path;		
	}
	
	public String getOriginalPath() {
		String path;
		
		if (originalPath != null) {
			path = originalPath;
		} else {
			generateOriginal();
			path = originalPath;
		}
		
		return path;		
	}
	
	/**
	 * Truncates the current rotation to whole degrees before adding the angle.
	 */
	public void rotateBy(int angle) {
		setRotation((int) rotation + angle);
	}

	/**
	 * Crop points turn by the difference between the new and old angle. Results from -360 upward
	 * are brought into 0–359: for example, 0 rotated by -90 gives (-90+360)%360 = 270, and 270 set
	 * to 360 gives 0.
	 */
	public void setRotation(int angle) {
		if (rotation != angle) {
			if (cropPoints != null) {
				// rotate crop points by the same angle
				int delta = angle - (int) rotation;
				PointUtils.rotatePoints(cropPoints, delta);
			}
			rotation = angle;
			rotation = (rotation + 360) % 360;
			// The rotated image differs, so bitmaps cached under the page's ids are recycled.
			deleteTempFiles();
		}
	}

	public FilterMode getFilter() {
		return filter;
	}

	public void applyFilter(FilterMode filter, ScrollCallback callback){
		applyFilter(filter,callback, true);
		
	}
	/**
	 * The filter field is set before the task reads it; with threadFilter false the task runs on
	 * the caller's thread.
	 */
	public void applyFilter(FilterMode filter, ScrollCallback callback, boolean threadFilter) {
		this.filter = filter;
		
		Runnable filterTask = new FilterTask(this,callback);
		
		if (threadFilter) {
			Thread thread = new Thread(filterTask, "FilterProcessing");
			thread.start();
		} else {
			filterTask.run();	
		}
	
	}

	
	/**
	 * Bitmaps are recycled under the old ids before filterPath changes the id. Rotation is reset
	 * to 0, so the saved bitmap is shown without further rotation.
	 */
	public void saveEdited(Bitmap bitmap) {
		deleteTempFiles();
		
		String path = ImageStorage.newFilteredImagePath();
		ImageStorage.saveBitmap(bitmap, path);
		filterPath = path;
		rotation = 0;
		
	}
	
	/**
	 * A changed page is measured from its image file in pixels; otherwise the PDF page width is
	 * used.
	 */
	public float getWidth() {
		float width;

		if (hasChanges()) {
			String path = getImagePath();

			if (path != null) {
				width = BitmapLoader.getImageWidth(path);
			} else {
				width = -1;
			}
		} else {
			width = DocumentManager.getInstance().getPageWidth(this);
		}

		return width;
	}

	public float getHeight() {
		float height;

		if (hasChanges()) {
			String path = getImagePath();

			if (path != null) {
				height = BitmapLoader.getImageHeight(path);
			} else {
				height = -1;
			}
		} else {
			height = DocumentManager.getInstance().getPageHeight(this);
		}

		return height;
	}

	/**
	 * Saves page as new pdf page.
	 */
	public void writeToPdf(Document doc, Page page) {
		// The original image is used only for pages from outside the PDF; a PDF page with no other
		// image stays empty. The image is loaded as JPEG and scaled to the page's width and
		// height.
		PageContent cont = new PageContent();
		cont.Create();

		String sourceFile = null;
		if (finalPath != null) {
			sourceFile = finalPath;
		} else if (filterPath != null) {
			sourceFile = filterPath;
		} else if (editedPath != null) {
			sourceFile = editedPath;
		} else if (pageIndex < 0 && originalPath != null) {
			sourceFile = originalPath;
		}

		if (sourceFile != null) {
			float width = getWidth();
			float height = getHeight();

			Matrix mat = new Matrix(width, height, 0, 0);
			cont.GSSetMatrix(mat);
			cont.DrawImage(page.AddResImage(doc.NewImageJPEG(sourceFile)));
			page.AddContent(cont);
		}
		cont.Destroy();
	}

	/**
	 * The array is sized by the first call. Later arrays must be at least that long, and extra
	 * values are ignored.
	 */
	public void setCropPoints(float[] points) {
		if (cropPoints == null) {
			cropPoints = new float[points.length];
		}
		System.arraycopy(points, 0 , cropPoints, 0, cropPoints.length);
	}

	/**
	 * Returns a copy, so callers cannot change the stored points.
	 */
	public float[] getCropPoints() {
		float[] resp;
		if (cropPoints == null) {
			resp = null;
		} else {
			resp = new float[cropPoints.length];
			System.arraycopy(cropPoints, 0, resp, 0, resp.length);
		}
		return resp;
	}

	/**
	 * The current id is recorded again the next time toString is called.
	 */
	public void deleteTempFiles() {
		DocumentManager.getInstance().recycleBitmaps(tempFiles);
		tempFiles.clear();
	}

	/**
	 * The id comes from the first path that is set, or else from sourceName plus the index, with
	 * "/" turned into "-"; for example "/sdcard/x.jpg" becomes "-sdcard-x.jpg". Each id returned
	 * is also recorded in tempFiles.
	 */
	public String toString() {
		String id = "no image";
		if (finalPath != null) {
			id = finalPath;
		} else if (filterPath != null) {
			id = filterPath;
		} else if (editedPath != null) {
			id = editedPath;
		} else if (originalPath != null) {
			id = originalPath;
		} else if (sourceName != null) {
			id = sourceName.replace("/", "-")+"_" + pageIndex;
		}

		id = id.replace("/","-");
		if (! tempFiles.contains(id)) {
			tempFiles.add(id);
		}
		return id;
	}
}
