package si.dormetro.myscans.views;

import android.view.View;

/**
 * Calls the same second-button handler as ToolBarSecondListener. Clicks are ignored while no
 * listener is set.
 */
class PageEditDoneClickListener implements View.OnClickListener {
    /**
     * The handler to which we forward clicks
     */
    final BottomToolBar toolBar;

    PageEditDoneClickListener(BottomToolBar toolBar) {
        this.toolBar = toolBar;
    }

    @Override
    public void onClick(View v) {
        if (toolBar.listener != null) {
            toolBar.listener.onDeleteAction();
        }
    }
}
