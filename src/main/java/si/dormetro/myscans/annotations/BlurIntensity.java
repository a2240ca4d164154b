package si.dormetro.myscans.annotations;

import si.dormetro.resources.Drawables;

/** The intensity of the blur operation. */
public enum BlurIntensity {
	/** Intensity of 0 */
	INTENSITY_0(7, Drawables.annotate_blur_intensity_0, 
			Drawables.annotate_blur_intensity_0_sel),
	/** Intensity of 1 */
	INTENSITY_1(21, Drawables.annotate_blur_intensity_1, 
			Drawables.annotate_blur_intensity_1_sel),
	/** Intensity of 2 */
	INTENSITY_2(45,  Drawables.annotate_blur_intensity_2, 
			Drawables.annotate_blur_intensity_2_sel);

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
