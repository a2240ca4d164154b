/*
 * Callback that StampOverlay fires when a touch on its delete handle is released.
 */
package si.dormetro.myscans.annotations;

public interface CancelListener {
	void onCancel();
}
