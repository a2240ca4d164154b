/*
 * Forwards a click on the stamp popup's edit button to the popup's listener, and does nothing when
 * no listener is set.
 */
package si.dormetro.myscans.ui;

import android.view.View;

class StampEditClickListener implements View.OnClickListener {
    final StampPopup popup;

    StampEditClickListener(StampPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        if (popup.listener != null)  popup.listener.onEditRequested();
    }
}
