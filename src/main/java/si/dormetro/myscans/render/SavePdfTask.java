/*
 * Builds a new PDF from the manager's page list in a temporary file on its own thread, then
 * replaces the file at savePath with it. Pages with their own image changes become new pages drawn
 * from their image file, and unchanged pages from the source PDF are copied with ImportPage. A
 * watermark is stamped on the finished file if one is given. owner.pages is read directly from
 * this thread, so it must stay unchanged until onComplete.
 */
package si.dormetro.myscans.render;

import android.graphics.Bitmap;

import com.radaee.pdf.Document;
import com.radaee.pdf.Page;

import si.dormetro.myscans.util.DebugFlags;
import si.dormetro.myscans.util.ImageStorage;
import si.dormetro.myscans.util.ScrollCallback;

class SavePdfTask extends Thread {
	final DocumentManager owner;
	final ScrollCallback monitor;
	final Bitmap bitmap;
	final String savePath;
	
	SavePdfTask(DocumentManager owner, String name, ScrollCallback calback,
			Bitmap bitmap, String savePath) {
		super(name);
		this.owner = owner;
		monitor = calback;
		this.bitmap = bitmap;
		this.savePath = savePath;
	}

	@Override
	public void run() {
		super.run();

		// pdf where pages are saved
		Document doc = new Document();
		// temp file where document is created. Will be moved to savePath
		String tempfile = ImageStorage.newTempFilePath();
		// The library's cache file sits next to the temp file, with "___" appended to its name.
		doc.Create(tempfile);

		doc.SetCache(tempfile + "___");
		// The import context is destroyed before a page is created or rotated, and reopened lazily
		// for the next imported page.
		Document.ImportContext srcFile = doc.ImportStart(owner.document);

		for (int pos = 0; pos < owner.pages.size(); pos++) {
			ScanPage page = owner.pages.get(pos);

			if (page.hasChanges()) {
				// close the page import from the source document before creating a page
				if (srcFile != null) {
					srcFile.Destroy();
					srcFile = null;
				}
				// page was modified or not from original doc
				doc.NewPage(pos, page.getWidth(), page.getHeight());
				Page newPage = doc.GetPage(pos);
				page.writeToPdf(doc, newPage);
				newPage.Close();
				// A new page drawn from an image gets only the page's own rotation.
				if (page.rotation != 0) {
					doc.SetPageRotate(pos, (int) page.rotation);
				}
				
				if (DebugFlags.DEBUG) {
					System.out.println("Created new page " + pos);
				}
			} else if (page.isInDocument()) {
				if (srcFile == null) {
					srcFile = doc.ImportStart(owner.document);
				}
				// this is added from original document
				doc.ImportPage(srcFile, page.pageIndex, pos);
				// An imported page combines its own rotation with the rotation stored in the
				// source PDF; for example, 90 plus 90 gives 180.
				if (page.rotation != 0) {
					srcFile.Destroy();
					doc.SetPageRotate( pos, (int) page.rotation +
									owner.getPageRotation(page.pageIndex));
					srcFile= null;
				}
				if (DebugFlags.DEBUG) {
					System.out.println("Copyed pdf page " + page.pageIndex + " to position " + pos);
				}
			}
			// Progress uses the position before it advances: the first page reports 0 and the last
			// (n-1)/n. The monitor is called without a null check, so it must be set.
			monitor.onProgress((float)pos/owner.pages.size());
		}

		if (srcFile != null) {
			srcFile.Destroy();
		}

		// The document is saved and closed before stamping, which works on the file path.
		doc.Save();
		doc.Close();
		if (bitmap != null) {
			PageRenderer.stampAllPages(tempfile, bitmap);
		}
		// Any existing file at the destination is deleted before the temp file is moved there.
		ImageStorage.deleteFile(savePath);
		String path = ImageStorage.moveFile(tempfile,savePath);
		if (DebugFlags.DEBUG) {
			System.out.println("File was saved to " + path);
		}

		monitor.onComplete(owner.pages.size());
	}
}
