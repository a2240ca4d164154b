package si.dormetro.myscans.views;

import android.view.View;

/**
 * Forwards a click on the title to the bar.
 */
class TopBarTitleClickListener implements View.OnClickListener {
    final TopNavigationBar bar;

    TopBarTitleClickListener(TopNavigationBar bar) {
        this.bar = bar;
    }

    @Override
    public void onClick(View v) {
        bar.notifyTitleClicked();
    }
}
