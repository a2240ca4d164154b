/*
 * Handles a click on one pen-size option. It stores PenSize.values()[position] in StampManager,
 * calls the owner's callback if one is set, and then refreshes the owner's options.
 */
package si.dormetro.myscans.ui;

import android.view.View;

import si.dormetro.myscans.annotations.PenSize;
import si.dormetro.myscans.annotations.StampManager;

class PenSizeClickListener implements View.OnClickListener {
    final AnnotationOptionsPopup owner;
    final int position;

    PenSizeClickListener(AnnotationOptionsPopup owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        StampManager.getInstance().setPenSize(PenSize.values()[position]);
        if(owner.callback != null) owner.callback.onDone();
        owner.refreshOptions();
    }
}
