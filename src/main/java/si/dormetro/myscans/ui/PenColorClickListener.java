/*
 * Handles a click on one pen-colour option. It stores PenColor.values()[position] in StampManager,
 * calls the owner's callback if one is set, and then refreshes the owner's options.
 */
package si.dormetro.myscans.ui;

import android.view.View;

import si.dormetro.myscans.annotations.PenColor;
import si.dormetro.myscans.annotations.StampManager;

class PenColorClickListener implements View.OnClickListener {
    final AnnotationOptionsPopup owner;
    final int position;

    PenColorClickListener(AnnotationOptionsPopup owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        StampManager.getInstance().setPenColor(PenColor.values()[position]);
        if(owner.callback != null) owner.callback.onDone();
        owner.refreshOptions();
    }
}
