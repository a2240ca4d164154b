package si.dormetro.filemanager;

/**
 * On resume with the rename screen open before: reopens it for the edited folder.
 */
class ReopenRenameRunnable implements Runnable {
    final FileManagerActivity owner;

    ReopenRenameRunnable(FileManagerActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.mainView.startEditing(null, owner.editFolderKey, owner.folderPager.getCurrentItem());
    }
}
