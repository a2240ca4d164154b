/*
 * Handles a click on one eraser-colour option. It stores ColorOption.values()[position] in
 * StampManager, calls the owner's callback if one is set, and then refreshes the owner's options.
 */
package si.dormetro.myscans.ui;

import android.view.View;

import si.dormetro.myscans.annotations.ColorOption;
import si.dormetro.myscans.annotations.StampManager;

class EraserColorClickListener implements View.OnClickListener {
    final AnnotationOptionsPopup owner;
    final int position;

    EraserColorClickListener(AnnotationOptionsPopup owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        StampManager.getInstance().setEraserColor(ColorOption.values()[position]);
        if(owner.callback != null) owner.callback.onDone();
        owner.refreshOptions();
    }
}
