/*
 * Forwards a press on the bottom toolbar button to the toolbar listener's onBottomButtonClick, and
 * does nothing while no listener is set.
 */
package si.dormetro.myscans.views;

import android.view.View;

class ToolBarButtonClickListener implements View.OnClickListener {
    ToolBarButtonClickListener(BottomToolBar toolBar) {
        this.toolBar = toolBar;
    }

    @Override
    public void onClick(View v) {
        if(toolBar.listener != null) {
            toolBar.listener.onBottomButtonClick();
        }
    }

    final BottomToolBar toolBar;
}
