/*
 * Holds the eraser size and color, defaulting to the widest size and white.
 */
package si.dormetro.myscans.annotations;

public class EraserSettings {
	public EraserSize size;
	public ColorOption color;
	
	public EraserSettings() {
		this.size = EraserSize.SIZE_3;
		this.color = ColorOption.COLOR_0;
	}
}
