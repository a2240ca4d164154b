// Stand-in for the Radaee PDF SDK's Document (com.radaee.pdf), which no registry serves; the app
// calls it by the SDK's API names. The work is handed on to Apache PDFBox.
package com.radaee.pdf;

import android.graphics.Bitmap;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.cos.COSArray;
import org.apache.pdfbox.cos.COSBase;
import org.apache.pdfbox.cos.COSDictionary;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.multipdf.PDFCloneUtility;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.graphics.image.LosslessFactory;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;
import org.apache.pdfbox.rendering.PDFRenderer;

public class Document {

	/** An image object made for this document: Document.NewImage(Bitmap, boolean) and Document.NewImageJPEG(String). */
	public static class DocImage {
		final PDImageXObject image;

		DocImage(PDImageXObject image) {
			this.image = image;
		}
	}

	/** A page import from src into dst: made by ImportStart(Document); ImportPage copies pages. */
	public static class ImportContext {
		Document dst;
		Document src;

		ImportContext(Document dst, Document src) {
			this.dst = dst;
			this.src = src;
		}

		/** Ends the import. */
		public void Destroy() {
			dst = null;
			src = null;
		}
	}

	PDDocument doc;
	private String path;
	private PDFRenderer renderer;

	/** Opens the file; 0 on success, a negative code on failure (the document stays unopened). */
	public int Open(String path, String password) {
		Close();
		try {
			doc = Loader.loadPDF(new File(path), password == null ? "" : password);
			if (doc.isEncrypted()) {
				doc.setAllSecurityToBeRemoved(true);
			}
			this.path = path;
			return 0;
		} catch (IOException e) {
			doc = null;
			return -1;
		}
	}

	/** Creates a new empty document that Save() saves to path. */
	public int Create(String path) {
		Close();
		doc = new PDDocument();
		this.path = path;
		return 0;
	}

	/** Cache file for the engine; not needed here. */
	public boolean SetCache(String cachePath) {
		return doc != null;
	}

	/** Whether a document is open. */
	public boolean IsOpened() {
		return doc != null;
	}

	/** Page count; 0 when nothing is open. */
	public int GetPageCount() {
		return doc == null ? 0 : doc.getNumberOfPages();
	}

	/** Page width as shown (rotation applied), in PDF units. */
	public float GetPageWidth(int page) {
		PDPage p = page(page);
		if (p == null) {
			return 0;
		}
		PDRectangle box = p.getCropBox();
		return p.getRotation() % 180 != 0 ? box.getHeight() : box.getWidth();
	}

	/** Page height as shown (rotation applied), in PDF units. */
	public float GetPageHeight(int page) {
		PDPage p = page(page);
		if (p == null) {
			return 0;
		}
		PDRectangle box = p.getCropBox();
		return p.getRotation() % 180 != 0 ? box.getWidth() : box.getHeight();
	}

	public Page GetPage(int page) {
		PDPage p = page(page);
		return p == null ? null : new Page(this, p);
	}

	/** Inserts a blank w x h page at pos. */
	public boolean NewPage(int pos, float w, float h) {
		if (doc == null || pos < 0 || pos > doc.getNumberOfPages()) {
			return false;
		}
		insert(new PDPage(new PDRectangle(w, h)), pos);
		return true;
	}

	/** Sets the page's absolute rotation in degrees. */
	public boolean SetPageRotate(int page, int degrees) {
		PDPage p = page(page);
		if (p == null) {
			return false;
		}
		p.setRotation(((degrees % 360) + 360) % 360);
		changed();
		return true;
	}

	/** Starts importing pages from src; null when either document is not open. */
	public ImportContext ImportStart(Document src) {
		if (doc == null || src == null || src.doc == null) {
			return null;
		}
		return new ImportContext(this, src);
	}

	/**
	 * Copies page srcPage of the import's source to position dstPos. The copy is deep, so it
	 * stays whole after the source is closed.
	 */
	public boolean ImportPage(ImportContext ctx, int srcPage, int dstPos) {
		if (ctx == null || ctx.dst != this || ctx.src == null || doc == null || dstPos < 0
				|| dstPos > doc.getNumberOfPages()) {
			return false;
		}
		PDPage source = ctx.src.page(srcPage);
		if (source == null) {
			return false;
		}
		try {
			COSDictionary copy = new COSDictionary();
			for (COSName key : source.getCOSObject().keySet()) {
				if (!COSName.PARENT.equals(key) && !COSName.ANNOTS.equals(key)) {
					copy.setItem(key, source.getCOSObject().getItem(key));
				}
			}
			// inherited attributes are written on the page itself
			copy.setItem(COSName.MEDIA_BOX, source.getMediaBox());
			copy.setItem(COSName.CROP_BOX, source.getCropBox());
			copy.setInt(COSName.ROTATE, source.getRotation());
			if (source.getResources() != null) {
				copy.setItem(COSName.RESOURCES, source.getResources());
			}
			// annotations without their back reference to the source page (and its page tree)
			COSBase annots = source.getCOSObject().getDictionaryObject(COSName.ANNOTS);
			if (annots instanceof COSArray) {
				COSArray list = new COSArray();
				for (COSBase a : (COSArray) annots) {
					COSBase annot = a.getCOSObject() instanceof COSDictionary ? a.getCOSObject() : null;
					if (annot instanceof COSDictionary) {
						COSDictionary ac = new COSDictionary();
						for (COSName key : ((COSDictionary) annot).keySet()) {
							if (!COSName.P.equals(key) && !COSName.PARENT.equals(key)) {
								ac.setItem(key, ((COSDictionary) annot).getItem(key));
							}
						}
						list.add(ac);
					}
				}
				copy.setItem(COSName.ANNOTS, list);
			}
			COSDictionary cloned = new PDFCloneUtility(doc) {
			}.cloneForNewDocument(copy);
			PDPage page = new PDPage(cloned);
			COSBase clonedAnnots = cloned.getDictionaryObject(COSName.ANNOTS);
			if (clonedAnnots instanceof COSArray) {
				for (COSBase a : (COSArray) clonedAnnots) {
					if (a.getCOSObject() instanceof COSDictionary) {
						((COSDictionary) a.getCOSObject()).setItem(COSName.P, cloned);
					}
				}
			}
			insert(page, dstPos);
			return true;
		} catch (IOException | RuntimeException e) {
			return false;
		}
	}

	/**
	 * Saves to the document's path. The document is written to a temporary file beside it that
	 * then replaces the path, so saving over the file being read does not corrupt it.
	 */
	public boolean Save() {
		if (doc == null || path == null) {
			return false;
		}
		File target = new File(path);
		File tmp = null;
		try {
			File dir = target.getAbsoluteFile().getParentFile();
			tmp = File.createTempFile(target.getName(), ".tmp", dir);
			doc.save(tmp);
			try {
				Files.move(tmp.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING,
						StandardCopyOption.ATOMIC_MOVE);
			} catch (IOException e) {
				Files.move(tmp.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
			return true;
		} catch (IOException e) {
			if (tmp != null) {
				tmp.delete();
			}
			return false;
		}
	}

	/** Closes the document; safe when nothing is open. */
	public void Close() {
		if (doc != null) {
			try {
				doc.close();
			} catch (IOException e) {
				// nothing left to do
			}
		}
		doc = null;
		renderer = null;
		path = null;
	}

	/** Whether the document may be modified and saved. */
	public boolean CanSave() {
		return doc != null && doc.getCurrentAccessPermission().canModify();
	}

	/** Permission bits. */
	public int GetPermission() {
		return doc == null ? 0 : doc.getCurrentAccessPermission().getPermissionBytes();
	}

	/** Makes an image object from a bitmap; with alpha false the alpha channel is dropped. */
	public DocImage NewImage(Bitmap bmp, boolean alpha) {
		if (doc == null || bmp == null) {
			return null;
		}
		int w = bmp.getWidth();
		int h = bmp.getHeight();
		int[] pixels = new int[w * h];
		bmp.getPixels(pixels, 0, w, 0, 0, w, h);
		BufferedImage img = new BufferedImage(w, h, alpha ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
		img.setRGB(0, 0, w, h, pixels, 0, w);
		try {
			return new DocImage(LosslessFactory.createFromImage(doc, img));
		} catch (IOException e) {
			return null;
		}
	}

	/** Makes an image object from an image file (JPEG, PNG ...). */
	public DocImage NewImageJPEG(String imagePath) {
		if (doc == null || imagePath == null) {
			return null;
		}
		try {
			return new DocImage(PDImageXObject.createFromFileByContent(new File(imagePath), doc));
		} catch (IOException | RuntimeException e) {
			return null;
		}
	}

	PDPage page(int index) {
		if (doc == null || index < 0 || index >= doc.getNumberOfPages()) {
			return null;
		}
		return doc.getPage(index);
	}

	PDFRenderer renderer() {
		if (renderer == null && doc != null) {
			renderer = new PDFRenderer(doc);
		}
		return renderer;
	}

	void changed() {
		renderer = null;
	}

	private void insert(PDPage page, int pos) {
		if (pos == doc.getNumberOfPages()) {
			doc.addPage(page);
		} else {
			doc.getPages().insertBefore(page, doc.getPage(pos));
		}
		changed();
	}
}
