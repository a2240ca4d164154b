package si.dormetro.myscans.views;

import android.view.View;

/**
 * Forwards clicks to the listener's onAddPageAction. Clicks are ignored while no
 * listener is set.
 */
class PageEditAddPageClickListener implements View.OnClickListener {
    /**
     * The handler to which we forward clicks
     */
    final BottomToolBar toolBar;

    PageEditAddPageClickListener(BottomToolBar toolBar) {
        this.toolBar = toolBar;
    }

    @Override
    public void onClick(View v) {
        if (toolBar.listener != null) {
            toolBar.listener.onAddPageAction();
        }
    }
}
