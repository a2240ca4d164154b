package si.dormetro.myscans.views;

import android.view.View;

/**
 * Calls the same sixteenth-button handler as ToolBarSixteenthListener. Clicks are ignored while no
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
            toolBar.listener.onNextAction();
        }
    }
}
