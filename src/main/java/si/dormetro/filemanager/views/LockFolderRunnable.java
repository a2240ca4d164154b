/*
 * Run on a dragged folder. It sets the folder's description and password to empty strings with
 * LockType.PASSCODE through FileSystem. It then swaps the drag image to the
 * fm_folder_icon_closed_big bitmap, sets lock_icon to fm_password_lock_icon and calls unlock on
 * the folder view. draggedView must be an FMFolderView holding a FolderItem, and dragImage must be
 * non-null.
 */
package si.dormetro.filemanager.views;

import android.graphics.BitmapFactory;
import android.widget.ImageView;

import si.dormetro.filemanager.DrawableIds;
import si.dormetro.filemanager.ViewIds;
import si.dormetro.filemanager.folders.FileSystem;
import si.dormetro.filemanager.folders.FolderItem;
import si.dormetro.filemanager.folders.LockType;

class LockFolderRunnable implements Runnable {
    final FMMainView view;

    LockFolderRunnable(FMMainView view) {
        this.view = view;
    }

    public void run() {
        ((FolderItem) view.draggedView.getFMFilesystemElement()).setDescription("");
        FileSystem.getInstance().setFolderPassword((FolderItem) view.draggedView.getFMFilesystemElement(), "", LockType.PASSCODE);
        view.dragBitmap = BitmapFactory.decodeResource(view.getResources(), DrawableIds.fm_folder_icon_closed_big);
        view.dragImage.setImageBitmap(view.dragBitmap);
        ImageView lockIcon = (ImageView)view.findViewById(ViewIds.lock_icon);
        lockIcon.setImageResource(DrawableIds.fm_password_lock_icon);
        ((FMFolderView)view.draggedView).unlock();
    }
}
