/*
 * Connects thumbnail taps to the adapter's owning list; an image tap flips the list's expanded
 * state through setIsExpanded.
 */
package si.dormetro.myscans.camera;

class ThumbnailActionListener implements PhotoThumbnailListener {
    final TakenPhotosAdapter adapter;

    ThumbnailActionListener(TakenPhotosAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public void onCancelClicked(TakenPhotoThumbnail takenPhotoThumbnail) {
        // Removes the photo first, then notifies the change listener if it is set.
        adapter.list.removePhoto(takenPhotoThumbnail);
        if(adapter.list.changeListener != null)
            adapter.list.changeListener.onComplete();
    }

    @Override
    public void onImageClicked(TakenPhotoThumbnail takenPhotoThumbnail) {
        adapter.list.setIsExpanded(!adapter.list.expanded);
    }
}
