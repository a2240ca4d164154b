/*
 * Callbacks for a thumbnail's cancel-button tap and its image tap.
 */
package si.dormetro.myscans.camera;

public interface PhotoThumbnailListener {
    void onCancelClicked(TakenPhotoThumbnail takenPhotoThumbnail);
    void onImageClicked(TakenPhotoThumbnail takenPhotoThumbnail);
}
