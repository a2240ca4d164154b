package si.dormetro.myscans.camera;

class ThumbnailActionListener implements PhotoThumbnailListener {
    final TakenPhotosAdapter adapter;

    ThumbnailActionListener(TakenPhotosAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public void onCancelClicked(TakenPhotoThumbnail takenPhotoThumbnail) {
        // Removes the photo first, then notifies listener2 if it is set.
        adapter.list.removePhoto(takenPhotoThumbnail);
        if(adapter.list.listener2 != null)
            adapter.list.listener2.onComplete();
    }

    @Override
    public void onImageClicked(TakenPhotoThumbnail takenPhotoThumbnail) {
        // Tapping an image toggles the list's expanded state.
        adapter.list.setIsExpanded(!adapter.list.expanded);
    }
}
