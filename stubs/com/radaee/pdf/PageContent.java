// Stand-in for the Radaee PDF SDK's PageContent (com.radaee.pdf), which no registry serves.
// Collects images to draw, each in the unit square under the matrix current when it was added;
// Page.AddContent(PageContent) writes them to the page through PDFBox.
package com.radaee.pdf;

import java.util.ArrayList;
import java.util.List;

public class PageContent {
	final List<Matrix> matrices = new ArrayList<>();
	final List<Page.ResImage> images = new ArrayList<>();
	private Matrix current = new Matrix(1, 1, 0, 0);

	/** Creates the content. */
	public void Create() {
		Destroy();
	}

	/** Sets the current matrix. */
	public void GSSetMatrix(Matrix m) {
		current = m;
	}

	/** Draws the image in the unit square under the current matrix. */
	public void DrawImage(Page.ResImage img) {
		if (img != null) {
			matrices.add(current);
			images.add(img);
		}
	}

	/** Destroys the content. */
	public void Destroy() {
		matrices.clear();
		images.clear();
		current = new Matrix(1, 1, 0, 0);
	}
}
