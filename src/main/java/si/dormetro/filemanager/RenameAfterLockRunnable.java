package si.dormetro.filemanager;

/**
 * After the lock screen returned: the rename of the edited folder goes on, which also applies the
 * lock result queued in the main view.
 */
class RenameAfterLockRunnable implements Runnable {
    final FileManagerActivity owner;

    RenameAfterLockRunnable(FileManagerActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.mainView.startEditing(null, owner.editFolderKey, owner.folderPager.getCurrentItem());
    }
}
