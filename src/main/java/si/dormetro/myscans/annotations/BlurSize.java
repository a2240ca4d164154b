package si.dormetro.myscans.annotations;

import si.dormetro.resources.Drawables;

/** The size of the blur tool. */
public enum BlurSize {
	/** Size of 0 */
	SIZE_0(5, Drawables.annotate_blur_size_0, 
			Drawables.annotate_blur_size_0_sel),
	/** Size of 1 */
	SIZE_1(10, Drawables.annotate_blur_size_1, 
			Drawables.annotate_blur_size_1_sel),
	/** Size of 2 */
	SIZE_2(15, Drawables.annotate_blur_size_2, 
			Drawables.annotate_blur_size_2_sel),
	/** Size of 3 */
	SIZE_3(25,  Drawables.annotate_blur_size_3, 
			Drawables.annotate_blur_size_3_sel);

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
