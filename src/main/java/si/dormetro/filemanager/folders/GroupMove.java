/*
 * A Runnable that moves a group of files as one block inside each folder whose position equals
 * folderId, then passes the moved files to the owner's reorderFiles.
 */
package si.dormetro.filemanager.folders;

import java.util.ArrayList;
import java.util.List;

class GroupMove implements Runnable {
    final FileSystem owner;
    final int folderId;
    final List items;
    final int index;

    GroupMove(FileSystem owner, int folderId, List items, int index) {
        this.owner = owner;
        this.folderId = folderId;
        this.items = items;
        this.index = index;
    }

    @Override
    public void run() {
        for (FolderItem folder : owner.folderFiles.keySet()) {
            if (folder.getPosition() == folderId) {
                List filesInPos = owner.folderFiles.get(folder);
                List<FileItem> movedFiles = new ArrayList<>();
                for (BaseItem item : (List<BaseItem>) items) {
                    filesInPos.remove(item);
                    movedFiles.add((FileItem) item);
                }
                // index counts positions after the removals: from a, b, c, d, moving d and a to
                // index 1 gives b, d, a, c. Every item must be a FileItem.
                filesInPos.addAll(index, movedFiles);
                owner.reorderFiles(folderId, index, movedFiles);
            }
        }
    }
}
