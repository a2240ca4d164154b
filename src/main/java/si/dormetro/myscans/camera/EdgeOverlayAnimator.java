/*
 * Fades the edge overlay layer from its overlayAlpha toward 1 when contours appear, and toward 0
 * when they vanish. An animation starts only when hasEdges changes, so a run of frames with or
 * without contours does not restart the fade.
 */
package si.dormetro.myscans.camera;

import android.animation.ObjectAnimator;

class EdgeOverlayAnimator implements Runnable {
    final EdgeDetectionLayer layer;
    final double[] contours;

    EdgeOverlayAnimator(EdgeDetectionLayer layer, double[] contours){
        this.layer = layer;
        this.contours = contours;
    }

    @Override
    public void run() {
        ObjectAnimator animator = null;
        if (contours == null) {
            if (layer.hasEdges) {
                animator = ObjectAnimator.ofFloat(layer, "alpha", new float[]{layer.overlayAlpha, 0});
            }
            layer.hasEdges = false;
        } else {
            if (!layer.hasEdges) {
                animator = ObjectAnimator.ofFloat(layer, "alpha", new float[]{layer.overlayAlpha, 1});
            }
            layer.hasEdges = true;
        }
        if (animator != null)
            animator.start();
    }
}
