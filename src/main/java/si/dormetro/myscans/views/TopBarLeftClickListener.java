package si.dormetro.myscans.views;

import android.view.View;

/**
 * Forwards a click on the left button to the bar.
 */
class TopBarLeftClickListener implements View.OnClickListener {
    final TopNavigationBar bar;

    TopBarLeftClickListener(TopNavigationBar bar) {
        this.bar = bar;
    }

    @Override
    public void onClick(View v) {
        bar.notifyLeftClicked();
    }
}
