/*
 * When the animation ends, the given layout is hidden. GONE removes it from layout, and alpha 0
 * keeps it transparent if it is made VISIBLE again before alpha is restored. A cancelled Animator
 * also reports end.
 */
package si.dormetro.filemanager.views;

import android.animation.Animator;
import android.view.View;
import android.widget.RelativeLayout;

class HideOnEndListener implements Animator.AnimatorListener {
    final FMMainView view;
    final RelativeLayout layout;

    HideOnEndListener(FMMainView view, RelativeLayout layout) {
        this.view = view;
        this.layout = layout;
    }

    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        layout.setVisibility(View.GONE);
        layout.setAlpha(0);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
