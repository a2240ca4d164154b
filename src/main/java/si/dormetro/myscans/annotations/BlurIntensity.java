package si.dormetro.myscans.annotations;

import si.dormetro.myscanscommon.DrawableIds;

/** The intensity of the blur operation. */
public enum BlurIntensity {
	/** Intensity of 0 */
	INTENSITY_0(7, DrawableIds.annotate_blur_intensity_0, 
			DrawableIds.annotate_blur_intensity_0_sel),
	/** Intensity of 1 */
	INTENSITY_1(21, DrawableIds.annotate_blur_intensity_1, 
			DrawableIds.annotate_blur_intensity_1_sel),
	/** Intensity of 2 */
	INTENSITY_2(45,  DrawableIds.annotate_blur_intensity_2, 
			DrawableIds.annotate_blur_intensity_2_sel);

	/**
	 * Blur radius, growing steeply per level: 7, 21, 45.
	 */
	public int radius;

	/** The icon to draw for this value when unselected */
	public int iconRes;
	/** The icon to draw for this value when selected */
	public int selectedIconRes;

	private BlurIntensity(int radius, int iconRes, int selectedIconRes) {
		this.radius = radius;
		this.iconRes = iconRes;
		this.selectedIconRes = selectedIconRes;
	}
}
