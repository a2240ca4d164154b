/*
 * Holds the pen's size, color and opacity; the defaults are width 20, red and alpha 128.
 */
package si.dormetro.myscans.annotations;

public class PenSettings {

	public PenSize size;
	public PenColor color;
	public Opacity opacity;
	
	public PenSettings() {
		this.size = PenSize.SIZE_3;
		this.color = PenColor.COLOR_2;
		this.opacity = Opacity.OPACITY_50;
	}
}
