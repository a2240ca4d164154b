/*
 * Holds the chosen blur size and intensity, each defaulting to the value with the largest radius.
 */
package si.dormetro.myscans.annotations;

public class BlurSettings {

	public BlurSize size;
	public BlurIntensity intensity;
	
	public BlurSettings() {
		this.size = BlurSize.SIZE_3;
		this.intensity = BlurIntensity.INTENSITY_2;
	}
}
