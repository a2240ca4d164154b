package si.dormetro.myscans;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * End of the orderer sliding in: the bars stay above it.
 */
class PageOrdererShowListener extends AnimatorListenerAdapter {
	final MyScansMain activity;

	PageOrdererShowListener(MyScansMain activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		activity.pageOrderer.animate().setListener(null);
		activity.navigationBarsFragment.getView().bringToFront();
	}
}
