package si.dormetro.myscans.views;

import android.view.View;

/**
 * Forwards clicks to the listener's onAnnotateAction. Clicks are ignored while no listener
 * is set.
 */
class AnnotateClickListener implements View.OnClickListener {
    /**
     * The handler to which we forward clicks
     */
    final BottomToolBar toolBar;

    AnnotateClickListener(BottomToolBar toolBar) {
        this.toolBar = toolBar;
    }

    @Override
    public void onClick(View v) {
        if (toolBar.listener != null) {
            toolBar.listener.onAnnotateAction();
        }
    }
}
