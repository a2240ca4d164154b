/*
 * Switches the annotation tool to blur on click, by passing AnnotationTool.BLUR to the toolbar's
 * listener.
 */
package si.dormetro.myscans.views;

import android.view.View;
import si.dormetro.myscans.annotations.AnnotationTool;

class BlurToolListener implements View.OnClickListener {
    /**
     * The handler to which we forward clicks
     */
    final BottomToolBar toolBar;

    BlurToolListener(BottomToolBar toolBar) {
        this.toolBar = toolBar;
    }

    @Override
    public void onClick(View v) {
        // Clicks are dropped while the toolbar has no listener.
        if (toolBar.listener != null) {
            toolBar.listener.onModeChanged(AnnotationTool.BLUR);
        }
    }
}
