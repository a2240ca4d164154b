/*
 * Runs on the preview's handler thread. It passes the saved path and the preview's current
 * imageOrientation to the listener, if one is set.
 */
package si.dormetro.myscans.camera;

class PhotoSavedNotifier implements Runnable {
    final PhotoSaveThread saveThread;
    final String path;

    PhotoSavedNotifier(PhotoSaveThread saveThread, String path){
        this.saveThread = saveThread;
        this.path = path;
    }

    @Override
    public void run() {
        if(saveThread.saver.preview.previewListener != null)
            saveThread.saver.preview.previewListener.onPictureSaved(path, saveThread.saver.preview.imageOrientation);
    }
}
