package si.dormetro.filemanager;

/**
 * On resume with the rename screen open before: reopens it for the edited folder.
 */
class PatternSetRunnable implements Runnable {
    final FileManagerActivity owner;

    PatternSetRunnable(FileManagerActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.mainView.startEditing(null, owner.editFolderKey, owner.folderPager.getCurrentItem());
    }
}
