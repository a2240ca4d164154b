// Stand-in for the Radaee PDF SDK's Page (com.radaee.pdf), which no registry serves; the app
// calls it by the SDK's API names. Rendering and drawing go through Apache PDFBox.
package com.radaee.pdf;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.Arrays;

import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;

public class Page {

	/** An image resource of the page, made by Page.AddResImage(Document.DocImage). */
	public static class ResImage {
		final Document.DocImage image;

		ResImage(Document.DocImage image) {
			this.image = image;
		}
	}

	final Document owner;
	final PDPage page;

	Page(Document owner, PDPage page) {
		this.owner = owner;
		this.page = page;
	}

	/** Closes the page. */
	public void Close() {
	}

	/** Rotation in degrees. */
	public int GetRotate() {
		return page.getRotation();
	}

	/** Prepares the DIB for rendering: fills it white. */
	public void RenderPrepare(int dib) {
		Global.Dib d = Global.dib(dib);
		if (d != null) {
			Arrays.fill(d.pixels, 0xFFFFFFFF);
		}
	}

	/**
	 * Renders the page into the DIB. The matrix maps page space (y up, as shown with the page's
	 * rotation) to DIB pixels.
	 */
	public boolean Render(int dib, Matrix m) {
		Global.Dib d = Global.dib(dib);
		if (d == null || m == null || owner.doc == null) {
			return false;
		}
		int index = owner.doc.getPages().indexOf(page);
		if (index < 0) {
			return false;
		}
		BufferedImage img = new BufferedImage(d.w, d.h, BufferedImage.TYPE_INT_ARGB);
		img.setRGB(0, 0, d.w, d.h, d.pixels, 0, d.w);
		Graphics2D g = img.createGraphics();
		try {
			g.setBackground(Color.WHITE);
			// PDFBox draws y down from the top of the page as shown
			float pageHeight = owner.GetPageHeight(index);
			g.setTransform(new AffineTransform(m.sx, 0, 0, -m.sy, m.tx, m.sy * pageHeight + m.ty));
			owner.renderer().renderPageToGraphics(index, g, 1f);
		} catch (IOException | RuntimeException e) {
			return false;
		} finally {
			g.dispose();
		}
		img.getRGB(0, 0, d.w, d.h, d.pixels, 0, d.w);
		return true;
	}

	/** Adds an image resource to the page. */
	public ResImage AddResImage(Document.DocImage image) {
		return image == null ? null : new ResImage(image);
	}

	/** Appends the content's drawing to the page. */
	public boolean AddContent(PageContent content) {
		if (owner.doc == null || content == null) {
			return false;
		}
		try (PDPageContentStream cs = new PDPageContentStream(owner.doc, page,
				PDPageContentStream.AppendMode.APPEND, true, true)) {
			for (int i = 0; i < content.images.size(); i++) {
				Matrix m = content.matrices.get(i);
				cs.drawImage(content.images.get(i).image.image,
						new org.apache.pdfbox.util.Matrix(m.sx, 0, 0, m.sy, m.tx, m.ty));
			}
		} catch (IOException e) {
			return false;
		}
		owner.changed();
		return true;
	}
}
