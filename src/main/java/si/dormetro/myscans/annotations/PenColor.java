package si.dormetro.myscans.annotations;

import si.dormetro.myscanscommon.DrawableIds;

/** The color of the pen tool. */
public enum PenColor {
	/** Option for black color. */
	COLOR_0(0x000000, DrawableIds.annotate_pen_color_black),
	/** Option for white color. */
	COLOR_1(0xFFFFFF, DrawableIds.annotate_pen_color_white),
	/** Option for red color. */
	COLOR_2(0xFF0000, DrawableIds.annotate_pen_color_red),
	/** Option for orange color. */
	COLOR_3(0xFF8000, DrawableIds.annotate_pen_color_orange),
	/** Option for yellow color. */
	COLOR_4(0xFFFF00, DrawableIds.annotate_pen_color_yellow),
	/** Option for green color. */
	COLOR_5(0x00FF00, DrawableIds.annotate_pen_color_green),
	/** Option for blue color. */
	COLOR_6(0x0000FF, DrawableIds.annotate_pen_color_blue),
	/** Option for magenta color. */
	COLOR_7(0xFF00FF, DrawableIds.annotate_pen_color_magenta),
	/** Option for purple color. */
	COLOR_8(0x800080, DrawableIds.annotate_pen_color_purple),
	/** Option for brown color. */
	COLOR_9(0x996633, DrawableIds.annotate_pen_color_brown),
	/** Option for gray color. */
	COLOR_10(0x808080, DrawableIds.annotate_pen_color_gray),
	;
	
	/**
	 * Packed as 0xRRGGBB with the alpha byte 0, so orange 0xFF8000 is red 255, green 128, blue 0.
	 * Any alpha has to come from elsewhere, such as Opacity.
	 */
	public int color;

	/** The icon drawable of the color option */
	public int iconRes;

	private PenColor(int color, int iconRes) {
		this.color = color;
		this.iconRes = iconRes;
	}
}
