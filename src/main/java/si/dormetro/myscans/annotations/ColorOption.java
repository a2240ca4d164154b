package si.dormetro.myscans.annotations;

import si.dormetro.myscanscommon.DrawableIds;

/** The color of the eraser tool. */
public enum ColorOption {
	/** Option for white color. */
	COLOR_0(0xFFFFFF, DrawableIds.annotate_pen_color_white),
	/** Option for black color. */
	COLOR_1(0x000000, DrawableIds.annotate_pen_color_black),
	;
	
	/**
	 * Packed as 0xRRGGBB with the alpha byte 0.
	 */
	public int color;

	/** The icon drawable of the color option */
	public int iconRes;

	private ColorOption(int color, int iconRes) {
		this.color = color;
		this.iconRes = iconRes;
	}
}
