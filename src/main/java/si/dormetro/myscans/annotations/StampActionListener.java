/*
 * Callbacks for the camera, signature and edit requests that the stamp selection raises.
 */
package si.dormetro.myscans.annotations;

public interface StampActionListener {
	public void onCameraRequested();
	public void onSignatureRequested();
	public void onEditRequested();
}
