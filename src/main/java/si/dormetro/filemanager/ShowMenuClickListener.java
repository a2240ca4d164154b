package si.dormetro.filemanager;

import android.view.View;

/**
 * Back button of help mode: leaves help and shows the menu of the top bar again.
 */
class ShowMenuClickListener implements View.OnClickListener {
    final FileManagerActivity owner;

    ShowMenuClickListener(FileManagerActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.exitHelpMode(false);
    }
}
