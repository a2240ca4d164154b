/*
 * After the orderer's slide-out animation, clears this listener from its animator and makes the
 * orderer INVISIBLE, which keeps its layout space.
 */
package si.dormetro.myscans;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * End of the orderer sliding out: it is hidden.
 */
class PageOrdererHideListener extends AnimatorListenerAdapter {
	final MyScansMain activity;

	PageOrdererHideListener(MyScansMain activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		// The view's animator keeps its listener, so it is cleared here to stop later animations
		// from hiding the orderer again.
		activity.pageOrderer.animate().setListener(null);
		activity.pageOrderer.setVisibility(View.INVISIBLE);
	}
}
