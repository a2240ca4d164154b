package si.dormetro.myscans.camera;

/**
 * Told by TakePhotoButton when a shot is asked for and when it may be taken (at once, or once the
 * device is still).
 */
public interface TakePhotoButtonListener {
	public void onStabilizingStarted();
	public void onStabilizingFinished();
}
