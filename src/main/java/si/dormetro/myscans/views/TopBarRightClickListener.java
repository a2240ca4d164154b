package si.dormetro.myscans.views;

import android.view.View;

/**
 * Forwards a click on the right button to the bar.
 */
class TopBarRightClickListener implements View.OnClickListener {
    final TopNavigationBar bar;

    TopBarRightClickListener(TopNavigationBar bar) {
        this.bar = bar;
    }

    @Override
    public void onClick(View v) {
        bar.notifyRightClicked();
    }
}
