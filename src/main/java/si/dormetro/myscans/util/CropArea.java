package si.dormetro.myscans.util;

/**
 * How a page bitmap fills its box: FIT_IN keeps the whole page inside the box, FULL_AREA fills
 * the box and crops the centre of the page.
 */
public enum CropArea {
	FULL_AREA, FIT_IN
}
