/*
 * Handles a tap on one stamp in the stamp popup: it highlights the stamp, has its view select its
 * stamp file, tells the listener if one is set, and then dismisses the popup.
 */
package si.dormetro.myscans.ui;

import android.view.View;

import si.dormetro.myscans.annotations.StampItemView;

class StampItemClickListener implements View.OnClickListener {
    final StampPopup popup;
    final int index;

    StampItemClickListener(StampPopup popup, int index) {
        this.popup = popup;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        StampPopup.selectStamp(popup, index);
        ((StampItemView)popup.stampViews.get(index)).selectStampFile();
        if (popup.listener != null) popup.listener.onStampPicked();
        popup.dismiss();
    }
}
