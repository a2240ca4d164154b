/*
 * Handles a click by asking AnnotationOptionsPopup to open the tab at this listener's fixed
 * position, through the static openTab with the owner passed in.
 */
package si.dormetro.myscans.ui;

import android.view.View;

class ToolOpenListener implements View.OnClickListener {
    final AnnotationOptionsPopup owner;
    final int position;

    ToolOpenListener(AnnotationOptionsPopup owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        AnnotationOptionsPopup.openTab(owner, position);
    }
}
