/*
 * Callbacks around each software-path draw of the magnified view inside MagnifierView.
 */
package si.dormetro.myscans.cropper;

public interface MagnifierListener {
	public void onMagnifyStart();
	public void onMagnifyEnd();
}
