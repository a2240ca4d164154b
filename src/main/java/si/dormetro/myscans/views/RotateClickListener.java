/*
 * Forwards clicks to the toolbar listener's onRotateAction, printing a trace line first when debug
 * flags are on.
 */
package si.dormetro.myscans.views;

import android.view.View;
import si.dormetro.myscans.util.DebugFlags;

class RotateClickListener implements View.OnClickListener {
    /**
     * The handler to which we forward clicks
     */
    final BottomToolBar toolBar;

    RotateClickListener(BottomToolBar toolBar) {
        this.toolBar = toolBar;
    }

    @Override
    public void onClick(View v) {
        if (DebugFlags.enabled) {
            System.out.println("Clicked rotate");
        }
        // With no listener set, the click is only traced, if enabled, and otherwise dropped.
        if (toolBar.listener != null) {
            toolBar.listener.onRotateAction();
        }
    }
}
