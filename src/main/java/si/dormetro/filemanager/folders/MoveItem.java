/*
 * A Runnable that moves one folder within owner.folders and repeats the same move through
 * reorderFile.
 */
package si.dormetro.filemanager.folders;

class MoveItem implements Runnable {
    final FileSystem owner;
    final int fromIndex;
    final int toIndex;

    MoveItem(FileSystem owner, int fromIndex, int toIndex) {
        this.owner = owner;
        this.fromIndex = fromIndex;
        this.toIndex = toIndex;
    }

    @Override
    public void run() {
        FolderItem action = owner.getFolder(fromIndex);
        owner.folders.remove(action);
        // toIndex counts positions after the removal: moving A to index 2 in A, B, C, D gives B,
        // C, A, D.
        owner.folders.add(toIndex, action);
        owner.reorderFile(fromIndex, toIndex);
    }
}
