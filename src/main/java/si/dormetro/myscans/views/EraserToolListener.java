/*
 * Switches the annotation tool to the eraser on click, by passing AnnotationTool.ERASER to the
 * toolbar's listener.
 */
package si.dormetro.myscans.views;

import android.view.View;
import si.dormetro.myscans.annotations.AnnotationTool;

class EraserToolListener implements View.OnClickListener {
    /**
     * The handler to which we forward clicks
     */
    final BottomToolBar toolBar;

    EraserToolListener(BottomToolBar toolBar) {
        this.toolBar = toolBar;
    }

    @Override
    public void onClick(View v) {
        // Clicks are dropped while the toolbar has no listener.
        if (toolBar.listener != null) {
            toolBar.listener.onModeChanged(AnnotationTool.ERASER);
        }
    }
}
