package si.dormetro.myscans.views;

import android.view.View;

/**
 * Forwards clicks to the listener's onCropAllAction.
 */
class CropAllClickListener implements View.OnClickListener {
    /**
     * The handler to which we forward clicks
     */
    final BottomToolBar toolBar;

    CropAllClickListener(BottomToolBar toolBar) {
        this.toolBar = toolBar;
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored while no listener is set.
        if (toolBar.listener != null) {
            toolBar.listener.onCropAllAction();
        }
    }
}
