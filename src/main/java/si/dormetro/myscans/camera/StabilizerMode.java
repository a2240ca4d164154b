package si.dormetro.myscans.camera;

/**
 * How TakePhotoButton takes a photo: at once, or once the device is held still.
 */
public enum StabilizerMode {
	NORMAL, STABILIZER
}
