package si.dormetro.myscans.annotations;

import si.dormetro.myscanscommon.DrawableIds;

/** The size of the blur tool. */
public enum BlurSize {
	/** Size of 0 */
	SIZE_0(5, DrawableIds.annotate_blur_size_0, 
			DrawableIds.annotate_blur_size_0_sel),
	/** Size of 1 */
	SIZE_1(10, DrawableIds.annotate_blur_size_1, 
			DrawableIds.annotate_blur_size_1_sel),
	/** Size of 2 */
	SIZE_2(15, DrawableIds.annotate_blur_size_2, 
			DrawableIds.annotate_blur_size_2_sel),
	/** Size of 3 */
	SIZE_3(25,  DrawableIds.annotate_blur_size_3, 
			DrawableIds.annotate_blur_size_3_sel);

	/** The size of the tool point */
	public float radius;

	/** The icon to draw for this value when unselected */
	public int iconRes;
	/** The icon to draw for this value when selected */
	public int selectedIconRes;

	/**
	 * Radii run 5, 10, 15, 25. SIZE_3, the BlurSettings default, is the largest.
	 */
	private BlurSize(float radius, int iconRes, int selectedIconRes) {
		this.radius = radius;
		this.iconRes = iconRes;
		this.selectedIconRes = selectedIconRes;
	}
}
