package si.dormetro.filemanager.views;

import android.view.View;

class HelpIconClickListener implements View.OnClickListener {
    final FMHelpIcon icon;


    HelpIconClickListener(FMHelpIcon icon) {
        this.icon = icon;
    }

    /**
     * Taps act only outside selection mode. Either branch then asks the host to clear via
     * onHelpIconClicked.
     */
    public void onClick(View v) {
        if (!icon.inSelectionMode) {
            if (!icon.selected) {
                icon.canSelect();
            } else {
                icon.onDeselected();
            }
            icon.callback.onHelpIconClicked();
        }
    }
}
