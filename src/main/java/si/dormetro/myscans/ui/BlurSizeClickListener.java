/*
 * Handles a click on one blur-size option. It stores BlurSize.values()[position] in StampManager,
 * calls the owner's callback if one is set, and then refreshes the owner's options.
 */
package si.dormetro.myscans.ui;

import android.view.View;

import si.dormetro.myscans.annotations.BlurSize;
import si.dormetro.myscans.annotations.StampManager;

class BlurSizeClickListener implements View.OnClickListener {
    final AnnotationOptionsPopup owner;
    final int position;

    BlurSizeClickListener(AnnotationOptionsPopup owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        StampManager.getInstance().setBlurSize(BlurSize.values()[position]);
        if(owner.callback != null) owner.callback.onDone();
        owner.refreshOptions();
    }
}
