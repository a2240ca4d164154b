/*
 * Runnable that lifts the dragged file or folder into an enlarged drag image on FMMainView. It
 * measures the height left between the file grid top and the upper and bottom fields, picks the
 * part of the dragged view to copy, and builds the drag image only if none exists. It then scales
 * the image to 85% of that height and centres it, animated over 250 ms unless lockActivity is set.
 * Finally it pins the two fields to the bottom, hides the dragged view, shows the layout, clears
 * lockActivity and posts the queued runnables to the main handler.
 */
package si.dormetro.filemanager.views;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import si.dormetro.filemanager.DrawableIds;
import si.dormetro.filemanager.ViewIds;
import si.dormetro.filemanager.folders.FolderItem;
import si.dormetro.filemanager.folders.GridLayout;

class ShadowAnimationTask implements Runnable {

    final FMMainView mainView;
    final RelativeLayout layout;
    final int parentHeight;
    final int topOffset;

    ShadowAnimationTask(final FMMainView mainView, final RelativeLayout layout, final int parentHeight, final int topOffset) {
        this.mainView = mainView;
        this.layout = layout;
        this.parentHeight = parentHeight;
        this.topOffset = topOffset;
    }

    @Override
    public void run() {
        Log.e(FMMainView.TAG, "isLockActivity: " + mainView.lockActivity);
        LinearLayout upperField = (LinearLayout) layout.findViewById(ViewIds.upper_field);
        LinearLayout bottomField = (LinearLayout) layout.findViewById(ViewIds.colors_list);
        // Height left for the drag image: parentHeight 1920, topOffset 60, fields 200 and 160 high
        // and a file top of 100 give 1400, and the image then targets 85% of it, 1190.
        float availableHeight = parentHeight - topOffset - upperField.getHeight() - bottomField.getHeight() - GridLayout.getInstance().getFileTop();
        float scaledSize = availableHeight * 0.85f;
        View mask;
        if (mainView.draggedView instanceof FMFileView) {
            mask = mainView.draggedView.findViewById(ViewIds.file_thumbnail);
        } else if (mainView.draggedView.getFMFilesystemElement().getPosition() == mainView.folderPageAdapter.getGroupId()) {
            mask = mainView.draggedView.findViewById(ViewIds.folder_icon_open);
        } else {
            mask = mainView.draggedView.findViewById(ViewIds.folder_icon_closed);
        }
        int[] maskLocation = new int[2];
        // Screen coordinates of the copied view become the drag image's starting position.
        mask.getLocationOnScreen(maskLocation);
        // Files scale by height: a 200 pixel thumbnail reaches 1190 at 5.95.
        mainView.targetScale = scaledSize / mask.getHeight();
        float maskOffset = (availableHeight - mask.getHeight()) / 2;
        float paddingTop = maskOffset + GridLayout.getInstance().getFileTop();
        // Offsets use the unscaled size because a view scales about its centre by default, so
        // centring the unscaled box centres the scaled image.
        float paddingLeft = (GridLayout.getInstance().getViewWidth() - mask.getWidth()) / 2;
        // An existing drag image is reused as is; only a missing one is built.
        if (mainView.dragImage == null) {
            Log.e(FMMainView.TAG, "shadow == null");
            // Files always draw their mask into a new ARGB_8888 bitmap; folders reuse the bitmap
            // when its size matches the mask.
            if (mainView.draggedView instanceof FMFileView || mainView.dragBitmap == null || mainView.dragBitmap.getWidth() != mask.getWidth() ||
                    mainView.dragBitmap.getHeight() != mask.getHeight()) {
                if (mainView.draggedView instanceof FMFileView) {
                    // The file view is drawn into the bitmap, and dragCanvas is kept on mainView
                    // with it.
                    mainView.dragBitmap = Bitmap.createBitmap(mask.getWidth(), mask.getHeight(), Bitmap.Config.ARGB_8888);
                    mainView.dragCanvas = new Canvas(mainView.dragBitmap);
                    mask.draw(mainView.dragCanvas);
                } else {
                    String description = ((FolderItem) mainView.draggedView.getFMFilesystemElement()).getDescription();
                    // Folders show a decoded drawable rather than a copy of the view, chosen by
                    // whether the folder has a non-empty description.
                    if (description == null || "".equals(description)) {
                        mainView.dragBitmap = BitmapFactory.decodeResource(mainView.getResources(), DrawableIds.fm_folder_icon_closed_big);
                    } else {
                        mainView.dragBitmap = BitmapFactory.decodeResource(mainView.getResources(), DrawableIds.fm_folder_icon_closed_locked_big);
                    }
                }
            }
            mainView.dragImage = new ImageView(mainView.getContext());
            mainView.dragImage.setImageBitmap(mainView.dragBitmap);
            mainView.addView(mainView.dragImage);
            // Added last and brought to front so it draws over mainView's other children.
            mainView.dragImage.bringToFront();
            if (mainView.draggedView instanceof FMFolderView) {
                // Starts the large folder bitmap at the icon's on-screen size: a 400 pixel bitmap
                // over a 200 pixel icon starts at 0.5.
                mainView.folderScale = (float) mask.getHeight() / mainView.dragBitmap.getHeight();
                mainView.targetScale = scaledSize / mainView.dragBitmap.getHeight();
                mainView.dragImage.setScaleX(mainView.folderScale);
                mainView.dragImage.setScaleY(mainView.folderScale);
                mainView.dragImage.setX(maskLocation[0] - (mainView.dragBitmap.getWidth() * mainView.targetScale) / 2);
                mainView.dragImage.setY(maskLocation[1] - (mainView.dragBitmap.getHeight() * mainView.targetScale) / 2);
            } else {
                mainView.dragImage.setX(maskLocation[0]);
                mainView.dragImage.setY(maskLocation[1]);
            }
        }
        if (mainView.draggedView instanceof FMFolderView) {
            // Folders are sized from the decoded bitmap rather than the icon, so scale and offsets
            // are recomputed; since scaling is about the centre, the visible top sits (h - h*s)/2
            // below y, which paddingTop subtracts so the scaled top lands (availableHeight -
            // scaledSize)/2 below the file top.
            mainView.targetScale = (scaledSize) / mainView.dragBitmap.getHeight();
            paddingLeft = (GridLayout.getInstance().getViewWidth() - mainView.dragBitmap.getWidth()) / 2;
            paddingTop = GridLayout.getInstance().getFileTop() - (mainView.dragBitmap.getHeight() -
                    mainView.dragBitmap.getHeight() * mainView.targetScale) / 2 + (availableHeight - scaledSize) / 2;
        }
        mainView.dragImage.animate().cancel();
        // An animator listener stays set across animations of the same view, so it is cleared here
        // before the new one starts.
        mainView.dragImage.animate().setListener(null);
        // When lockActivity is set, the end values are applied at once instead of over 250 ms.
        if (!mainView.lockActivity) {
            mainView.dragImage.animate().scaleX(mainView.targetScale).scaleY(mainView.targetScale).y(paddingTop).x(paddingLeft).alpha(1f)
                    .setStartDelay(0).setDuration(250).start();
        } else {
            mainView.dragImage.setX(paddingLeft);
            mainView.dragImage.setY(paddingTop);
            mainView.dragImage.setScaleX(mainView.targetScale);
            mainView.dragImage.setScaleY(mainView.targetScale);
            mainView.dragImage.setAlpha(1f);
        }
        // pin upperField and bottomField to the bottom of the layout
        mainView.renameBottom = parentHeight - topOffset - upperField.getHeight() - bottomField.getHeight();
        upperField.setY(mainView.renameBottom);
        // bottomField ends at the layout's bottom and upperField sits right above it, at
        // renameBottom.
        bottomField.setY(parentHeight - topOffset - bottomField.getHeight());
        // The original view is hidden so only the drag image shows the item.
        mainView.draggedView.setVisibility(View.GONE);
        if (!mainView.lockActivity) {
            layout.animate().alpha(1f).setStartDelay(0).setListener(null).setDuration(250).
                    start();
        } else {
            layout.setAlpha(1f);
        }
        // lockActivity only affects this one run.
        mainView.lockActivity = false;
        // Queued runnables are posted rather than run inline, so they run after this task returns;
        // clearing the list afterwards keeps any from running twice.
        for (Runnable action : mainView.pendingRunnables) {
            mainView.mainHandler.post(action);
        }
        mainView.pendingRunnables.clear();
    }
}
