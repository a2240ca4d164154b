package si.dormetro.myscans.views;

import android.view.View;

/**
 * Forwards a click on the right button to the bar.
 */
class TopBarSecondClickListener implements View.OnClickListener {
    final TopNavigationBar bar;

    TopBarSecondClickListener(TopNavigationBar bar) {
        this.bar = bar;
    }

    @Override
    public void onClick(View v) {
        bar.notifyRightClicked();
    }
}
