/*
 * Holds one toolbar entry's title string resource, icon resource and click handler, along with the
 * owning BottomToolBar; ToolBarItemView reads the title, icon and handler when it is bound to this
 * data.
 */
package si.dormetro.myscans.views;

import android.view.View;

class ToolBarItemData {

    final BottomToolBar toolBar;
    int titleResId;
    int iconResId;
    View.OnClickListener clickListener;

    public ToolBarItemData(BottomToolBar toolBar, int titleResId, int iconResId, View.OnClickListener clickListener) {
        this.toolBar = toolBar;
        this.titleResId = titleResId;
        this.iconResId = iconResId;
        this.clickListener = clickListener;
    }

}
