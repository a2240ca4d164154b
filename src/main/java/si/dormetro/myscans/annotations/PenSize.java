package si.dormetro.myscans.annotations;

import si.dormetro.myscanscommon.DrawableIds;

/** The size of the pen tool. */
public enum PenSize {
	/** Size of 0 */
	SIZE_0(2, DrawableIds.annotate_pen_size_0, 
			DrawableIds.annotate_pen_size_0_sel),
	/** Size of 1 */
	SIZE_1(5, DrawableIds.annotate_pen_size_1, 
			DrawableIds.annotate_pen_size_1_sel),
	/** Size of 2 */
	SIZE_2(10, DrawableIds.annotate_pen_size_2, 
			DrawableIds.annotate_pen_size_2_sel),
	/** Size of 3 */
	SIZE_3(20,  DrawableIds.annotate_pen_size_3, 
			DrawableIds.annotate_pen_size_3_sel);

	/** The width of the tool point */
	public float width;

	/** The icon to draw for this value when unselected */
	public int iconRes;
	/** The icon to draw for this value when selected */
	public int selectedIconRes;

	/**
	 * Widths run 2, 5, 10, 20. SIZE_3 is the PenSettings default.
	 */
	private PenSize(float width, int iconRes, int selectedIconRes) {
		this.width = width;
		this.iconRes = iconRes;
		this.selectedIconRes = selectedIconRes;
	}
}
