package si.dormetro.myscans.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * End of the zoom back onto the thumbnail: the viewer is hidden.
 */
class PagerFlipAnimatorListener extends AnimatorListenerAdapter {
    final PageViewer viewer;

    PagerFlipAnimatorListener(PageViewer viewer) {
        this.viewer = viewer;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        viewer.annotationView.animate().setListener(null);
        viewer.clearAnimating();
        if (viewer.pageViewerListener != null) {
            viewer.pageViewerListener.onViewerClosed();
        }
    }
}
