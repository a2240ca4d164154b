package si.dormetro.myscans.views;

import android.view.View;

/**
 * Calls the same sixteenth-button handler as ToolBarSixteenthListener. Clicks are ignored while no
 * listener is set.
 */
class ToolBarTwelfthListener2 implements View.OnClickListener {
    /**
     * The handler to which we forward clicks
     */
    final BottomToolBar toolBar;

    ToolBarTwelfthListener2(BottomToolBar toolBar) {
        this.toolBar = toolBar;
    }

    @Override
    public void onClick(View v) {
        if (toolBar.listener != null) {
            toolBar.listener.onSixteenthButtonClicked();
        }
    }
}
