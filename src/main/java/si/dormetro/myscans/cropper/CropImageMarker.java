/*
 * Marker interface that declares no members.
 */
package si.dormetro.myscans.cropper;

public interface CropImageMarker {
}
