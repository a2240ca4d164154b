/*
 * Applies the given password and lock type to the dragged folder through FileSystem. It then shows
 * the fm_folder_icon_closed_locked_big bitmap on the drag image, sets lock_icon to
 * fm_password_unlock_icon and calls lock on the folder view. draggedView must be an FMFolderView
 * holding a FolderItem, and dragImage must be non-null.
 */
package si.dormetro.filemanager.views;

import android.graphics.BitmapFactory;
import android.widget.ImageView;

import si.dormetro.filemanager.DrawableIds;
import si.dormetro.filemanager.ViewIds;
import si.dormetro.filemanager.folders.FileSystem;
import si.dormetro.filemanager.folders.FolderItem;
import si.dormetro.filemanager.folders.LockType;

class UnlockFolderRunnable implements Runnable {
    final FMMainView view;
    final String password;
    final LockType lockType;

    UnlockFolderRunnable(FMMainView view, String password, LockType lockType) {
        this.view = view;
        this.password = password;
        this.lockType = lockType;
    }

    public void run() {
        FileSystem.getInstance().setFolderPassword(
                (FolderItem) view.draggedView.getFMFilesystemElement(), password, lockType);
        view.dragBitmap = BitmapFactory.decodeResource(view.getResources(), DrawableIds.fm_folder_icon_closed_locked_big);
        view.dragImage.setImageBitmap(view.dragBitmap);
        ImageView lockIcon = (ImageView)view.findViewById(ViewIds.lock_icon);
        lockIcon.setImageResource(DrawableIds.fm_password_unlock_icon);
        ((FMFolderView)view.draggedView).lock();
    }
}
