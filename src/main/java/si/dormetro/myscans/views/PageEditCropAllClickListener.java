package si.dormetro.myscans.views;

import android.view.View;

/**
 * Forwards clicks to the listener's onCropAllAction. Clicks are ignored while no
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
            toolBar.listener.onCropAllAction();
        }
    }
}
