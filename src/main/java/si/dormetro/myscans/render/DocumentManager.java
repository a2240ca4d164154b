/*
 * Holds the shared working document: the open Radaee PDF, the ordered list of ScanPage entries,
 * and an LRU bitmap cache measured in kilobytes. openDocument opens a PDF and adds one page entry
 * per PDF page. The page list is then reordered, inserted into and removed from in memory, and
 * written out to a file by SavePdfTask on its own thread. Bitmap loads run on a cached thread pool
 * through BitmapLoadTask. getInstance lazily creates one shared instance, and close discards it so
 * the next call builds a fresh one. renderPage and recycleBitmaps lock the same instance, so they
 * never run at the same time.
 */
package si.dormetro.myscans.render;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.LruCache;

import com.radaee.pdf.Document;
import com.radaee.pdf.Page;

import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import si.dormetro.myscans.util.DebugFlags;
import si.dormetro.myscans.util.ImageStorage;
import si.dormetro.myscans.util.ScrollCallback;

/**
 * Gets pdf documents from Radaee.
 *
 */
public class DocumentManager {
	public static final String LOG_TAG = DocumentManager.class.getName();

	/**
	 * The shared instance; close sets it back to null.
	 */
	public static DocumentManager instance;

	/**
	 * Starts as an unopened Document; loadDocument replaces it because IsOpened reports false.
	 */
	Document document = new Document();
	private Executor executor = Executors.newCachedThreadPool();
	// the list of pages in the working document
	public ArrayList<ScanPage> pages = new ArrayList<ScanPage>();
	LruCache<String, Bitmap> bitmapCache;
	/**
	 * Scratch list that collectMatchingKeys fills and recycleBitmaps empties, touched only inside
	 * the synchronized recycleBitmaps.
	 */
	private ArrayList<String> pendingRecycle = new ArrayList<>();

	private String docPath;
	private String docName;
	private String origDocName;

	public synchronized static DocumentManager getInstance() {
		if (instance == null) {
			instance = new DocumentManager();
		}
		return instance;
	}

	public DocumentManager() {
		// Use 1/10th of the available memory for this memory cache.
		final int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024 / 10);

		bitmapCache = new BitmapCache(this, cacheSize);
	}

	public void saveState(Bundle savedInstanceState) {
		// Only page metadata and names are stored, not the open PDF. After a restore, renderPage
		// reopens the PDF from each page's sourceName.
		savedInstanceState.putSerializable("docPages", pages);
		savedInstanceState.putString("docPath", docPath);
		savedInstanceState.putString("docName", docName);
		savedInstanceState.putString("origDocName", origDocName);
	}

	public void restoreState(Bundle savedInstanceState) {
		pages = (ArrayList<ScanPage>) savedInstanceState
				.getSerializable("docPages");
		docPath = savedInstanceState.getString("docPath");
		docName = savedInstanceState.getString("docName");
		origDocName = savedInstanceState.getString("origDocName");
	}

	/**
	 * Evicts the cache, clears the pages and closes the PDF before dropping the shared instance.
	 */
	public void close() {
		clearBitmapCache();
		pages.clear();
		closeDocument();
		instance = null;
	}

	/**
	 * Removes and recycles every cached bitmap whose key starts with any given prefix. For
	 * example, the prefix "a-b.jpg" matches both "a-b.jpg_200.0_300.0" and "a-b.jpg_max".
	 */
	synchronized protected void recycleBitmaps(ArrayList<String> prefixes) {
		collectMatchingKeys(prefixes);
		for (String filePath : pendingRecycle) {
			Bitmap bitmap = bitmapCache.remove(filePath);
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}
		pendingRecycle.clear();
	}

	private void collectMatchingKeys(ArrayList<String> prefixes) {
		// Works on a snapshot of the keys, so the later removals don't change the set being
		// scanned. A key that matches two prefixes is added twice; its second remove returns null
		// and is skipped.
		Set<String> snapshot = bitmapCache.snapshot().keySet();
		String[] keys = snapshot.toArray(new String[snapshot.size()]);
		for (int i = 0; i < prefixes.size(); i++) {
			for (int j = 0; j < keys.length; j++) {
				if (keys[j].startsWith(prefixes.get(i))) {
					pendingRecycle.add(keys[j]);
				}
			}
		}

	}

	/**
	 * Drops the entry without recycling the bitmap.
	 */
	public void removeBitmap(String key) {
		bitmapCache.remove(key);
	}

	public void clearBitmapCache() {
		bitmapCache.evictAll();
	}

	public String getDocPath() {
		return docPath;
	}

	/**
	 * Compares the name given to setDocName with the one recorded by setOrigDocName.
	 */
	public boolean hasNameChanged() {
		return !origDocName.equals(docName);
	}

	public void setOrigDocName(String name) {
		this.origDocName = name;
		this.docName = name;
	}

	public void setDocName(String docName) {
		this.docName = docName;
	}

	/**
	 * Returns null while no document path is set, for example after closeDocument.
	 */
	public String getDocName() {
		if (docPath != null && docName != null) {
			return docName;
		} else {
			return null;
		}
	}

	/*
	 * Opens pdf document and prepares it for page handling.
	 */
	public void openDocument(String fileName) {
		// rebuildPages(false) keeps any existing entries and appends one entry per PDF page.
		loadDocument(fileName);
		rebuildPages(false);
	}

	private void loadDocument(String pdfFilePath) {

		// A null path keeps the current document. Otherwise it is replaced when none is held,
		// docPath is unset, the path differs, or document.IsOpened() is false.
		if (pdfFilePath != null
				&& (document == null || !document.IsOpened() || this.docPath == null || !this.docPath
						.equals(pdfFilePath))) {
			// closeDocument clears docPath, so docPath is set again right after it.
			closeDocument();
			docPath = pdfFilePath;
			document = new Document();
			document.Open(pdfFilePath, null);
			document.SetCache( ImageStorage.newTempFilePath());
			if (DebugFlags.DEBUG) {
				System.out.printf(
						"Can document be modified? " + document.CanSave()
								+ " permisions %X", document.GetPermission());
			}

		}
	}

	/**
	 * When a document is open, a page count that differs from the PDF's counts as a change.
	 * Otherwise any modified page, or a page whose pageIndex differs from its position, counts.
	 * For example, after swapping the first two pages, position 0 holds pageIndex 1.
	 */
	public boolean hasPageChanges() {
		boolean pageChanged = false;
		int count = getPageCount();

		if (pages.size() != count && count >= 0) {
			pageChanged = true;
		} else {
			// position of page was changed
			for (int i = 0; i < pages.size(); i++) {
				ScanPage page = pages.get(i);

				if (page.isModified() || page.pageIndex != i) {
					pageChanged = true;
					break;
				}
			}
		}
		return pageChanged;
	}

	/**
	 * Saves over the current document path.
	 */
	public void savePdf(ScrollCallback callback, Bitmap watermark) {
		savePdf(callback, docPath, watermark);

	}

	public void savePdf(ScrollCallback callback, String destinationPath, Bitmap watermark) {
		 // Returns at once; progress and completion arrive through the callback from the save
		 // thread.
		 new SavePdfTask(this, "savePdf", callback, watermark, destinationPath).start();
	}

	/**
	 * Returns -1 without a document, so rebuildPages adds no pages.
	 */
	private int getPageCount() {
		if (document == null) {
			return -1;
		}

		return document.GetPageCount();
	}

	public float getPageWidth(ScanPage page) {
		return document.GetPageWidth(page.pageIndex);
	}

	public float getPageHeight(ScanPage page) {
		return document.GetPageHeight(page.pageIndex);
	}

	/**
	 * The rotation stored in the PDF page; SavePdfTask adds the page's own rotation to it.
	 */
	public int getPageRotation(int index) {
		Page page = document.GetPage(index);
		return page.GetRotate();
	}

	private void closeDocument() {
		if (document != null) {
			document.Close();
			document = null;
			docPath = null;
		}
	}

	public boolean saveImageTo(ScanPage page, int rotation,
			String destinationFile) {
		return PageRenderer.savePageToFile(document, page.pageIndex, rotation,
				destinationFile);
	}

	/**
	 * Reopens the page's source PDF first if a different PDF, or none, is open. Holding the lock
	 * keeps that switch and the render together.
	 */
	final synchronized Bitmap renderPage(ScanPage page, float width, float height,
			int rotate, Bitmap.Config config) {
		loadDocument(page.sourceName);
		return PageRenderer.renderPageBitmap(document, page.pageIndex, width,
				height, rotate, config);
	}

	/**
	 * Renders a bitmap and notifies the listener; the overload below only prepares the original
	 * image.
	 */
	BitmapLoadTask loadBitmap(PageRequest request, BitmapListener listener) {
		BitmapLoadTask task = new BitmapLoadTask(this, listener);
		task.executeOnExecutor(executor, new PageRequest[] { request });
		return task;
	}

	BitmapLoadTask loadBitmap(PageRequest request) {
		BitmapLoadTask task = new BitmapLoadTask(this, true);
		task.executeOnExecutor(executor, new PageRequest[] { request });
		return task;
	}

	private void rebuildPages(boolean replace) {
		if (replace) {
			pages.clear();
		}
		int size = getPageCount();

		for (int i = 0; i < size; i++) {
			ScanPage page = new ScanPage();
			page.pageIndex = i;
			page.sourceName = docPath;
			pages.add(page);
		}
	}

	/**
	 * The new position is clamped to the list, but oldPosition must already be valid. Trace
	 * [A,B,C,D] with 0→2: step -1, B and C shift left, A is placed at 2, giving [B,C,A,D]. With
	 * 3→1: step 1, C and B shift right, D is placed at 1, giving [A,D,B,C].
	 */
	public void movePage(int oldPosition, int newPosition) {
		if (newPosition < 0) {
			newPosition = 0;
		} else if (newPosition >= pages.size()) {
			newPosition = pages.size() - 1;
		}
		int step;

		if (oldPosition > newPosition) {
			step = 1;
		} else {
			step = -1;
		}

		ScanPage firstPage = pages.get(oldPosition);
		for (int i = oldPosition - step; i != newPosition - step; i -= step) {
			ScanPage page = pages.get(i);
			pages.set(i + step, page);
		}
		// the other pages are shifted, put the moved page to its new position
		pages.set(newPosition, firstPage);
	}

	public void addPage(ScanPage page) {
		pages.add(pages.size(), page);
	}


	public ScanPage appendPage() {
		return insertPage(pages.size());
	}

	/**
	 * The new page has pageIndex -1 and no image paths, so it is not part of the source PDF.
	 */
	public ScanPage insertPage(int pos) {
		ScanPage page = new ScanPage();
		pages.add(pos, page);

		return page;
	}

	public void removePage(int pos) {
		// Also recycles the removed page's cached bitmaps.
		pages.remove(pos).deleteTempFiles();
	}

	public void logPages() {
		for (int i = 0; i < pages.size(); i++) {
			System.out.println("Page:" + pages.get(i).pageIndex + " w" + getPageWidth(pages.get(i))
					+ " h" + getPageHeight(pages.get(i)));

		}
	}
}
