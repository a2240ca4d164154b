package si.dormetro.filemanager;

import android.view.View;

/**
 * Back button of help mode: leaves help and shows the menu of the top bar again.
 */
class HelpBackClickListener implements View.OnClickListener {
    final FileManagerActivity owner;

    HelpBackClickListener(FileManagerActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.exitHelpMode(false);
    }
}
