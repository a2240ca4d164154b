/*
 * Callbacks from CropImage for drag position, drag end and image reloads.
 */
package si.dormetro.myscans.cropper;

public interface CropImageListener {
	public void onDragMove(float x, float y);
	public void onDragEnd();
	public void onImageDrawn();
}
