package si.dormetro.myscans.views;

import android.view.View;

/**
 * Calls the same sixth-button handler as ToolBarSixthListener. Clicks are ignored while no
 * listener is set.
 */
class RotateModeCropClickListener implements View.OnClickListener {
    /**
     * The handler to which we forward clicks
     */
    final BottomToolBar toolBar;

    RotateModeCropClickListener(BottomToolBar toolBar) {
        this.toolBar = toolBar;
    }

    @Override
    public void onClick(View v) {
        if (toolBar.listener != null) {
            toolBar.listener.onCancelAction();
        }
    }
}
