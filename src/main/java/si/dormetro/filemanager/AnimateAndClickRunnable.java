package si.dormetro.filemanager;

import si.dormetro.filemanager.views.FMElementView;

/**
 * Queued by the PDF import until the file page is built: adds the copied document to the active
 * folder and opens it.
 */
class AnimateAndClickRunnable implements Runnable {
    final FileManagerActivity owner;
    final String timestamp;
    final String filename;

    AnimateAndClickRunnable(FileManagerActivity owner, String timestamp, String filename) {
        this.owner = owner;
        this.timestamp = timestamp;
        this.filename = filename;
    }

    @Override
    public void run() {
        FMElementView added = owner.addDocument(timestamp, filename);
        if (added != null) {
            owner.onItemSelected(added.getFMFilesystemElement());
        }
    }
}
