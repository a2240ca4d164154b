/*
 * Pen colors, each holding a packed ARGB int that SignatureWriter paints with.
 */
package si.dormetro.myscans.annotations;

/**
 * Pen colors.
 */
public enum InkColor {
	BLACK(0xff000000),
	BLUE(0xff0e47a9),
	RED(0xffd11010),
	WHITE(0xffcccccc);

	private InkColor(int value) {
		this.value = value;
	}

	int value;
}
