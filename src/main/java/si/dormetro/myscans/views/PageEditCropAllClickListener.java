package si.dormetro.myscans.views;

import android.view.View;

/**
 * Calls the same first-button handler as ToolBarFirstListener. Clicks are ignored while no
 * listener is set.
 */
class PageEditCropAllClickListener implements View.OnClickListener {
    /**
     * The handler to which we forward clicks
     */
    final BottomToolBar toolBar;

    PageEditCropAllClickListener(BottomToolBar toolBar) {
        this.toolBar = toolBar;
    }

    @Override
    public void onClick(View v) {
        if (toolBar.listener != null) {
            toolBar.listener.onShareAction();
        }
    }
}
