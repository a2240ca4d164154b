/*
 * Says which page bitmap is wanted and at what size, and its toString serves as the bitmap cache
 * key. load and prepare pass the request to the shared DocumentManager, which runs a
 * BitmapLoadTask for it.
 */
package si.dormetro.myscans.render;

public class PageRequest {
	ScanPage page;
	// requested bitmap dimensions
	public float width = 1;
	public float height = 1;
	// are we requesting full size pdf pages
	public boolean fullSize = false;
	public boolean highQuality = false;

	public PageRequest() {

	}

	public void setPage(ScanPage page) {
		this.page = page;
	}
	
	public ScanPage getPage() {
		return page;
	}
	
	/**
	 * Rotating the page also recycles its cached bitmaps, through setRotation.
	 */
	public boolean rotatePage(int angle) {
		if (page == null) {
			return false;
		} else {
			page.rotateBy(angle);
			return true;
		}
	}

	/**
	 * -100 marks a request that has no page.
	 */
	public int getPageIndex() {
		return page == null? -100 : page.pageIndex;
	}
	
	public BitmapLoadTask load(BitmapListener listener) {
		return DocumentManager.getInstance().loadBitmap(this, listener);
	}

	public BitmapLoadTask prepare() {
		return DocumentManager.getInstance().loadBitmap(this);
	}

	/**
	 * Example keys: no page gives "200.0_300.0", full size gives "id_max_quality", and scaled
	 * gives "id_200.0_300.0". page.toString also records the id for later recycling.
	 */
	public String toString() {
		if (page == null) {
			return width + "_" + height;
		} else if (fullSize) {
			return page.toString() + "_max" + (highQuality?"_quality":"");
		} else {
			return  page.toString() + "_" + width + "_" + height;
		}
	}
}
