/*
 * Turns a single tap on a thumbnail into a cancel or an image event, each reported only if a
 * listener is set.
 */
package si.dormetro.myscans.camera;

import android.view.GestureDetector;
import android.view.MotionEvent;

import si.dormetro.myscans.util.DebugFlags;

class ThumbnailGestureListener extends GestureDetector.SimpleOnGestureListener {
    final TakenPhotoThumbnail thumbnail;

    ThumbnailGestureListener(TakenPhotoThumbnail thumbnail){
        this.thumbnail = thumbnail;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if(DebugFlags.enabled)
            System.out.println("TAP TAP");
        // MotionEvent coordinates are relative to the view and match the bounds that applyViewRect
        // gave the cancel button; both are compared as ints.
        if(thumbnail.cancelButton.getBounds().contains((int)e.getX(), (int)e.getY())){
            if(DebugFlags.enabled)
                System.out.println("Cancel button pressed");
            if(thumbnail.listener != null)
                thumbnail.listener.onCancelClicked(thumbnail);
        }else{
            if(DebugFlags.enabled)
                System.out.println("Image pressed");
            if(thumbnail.listener != null)
                thumbnail.listener.onImageClicked(thumbnail);
        }

        // Reports the tap as consumed whether or not a listener exists.
        return true;
    }


}
