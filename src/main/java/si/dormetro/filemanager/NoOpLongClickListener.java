package si.dormetro.filemanager;

import android.view.View;

/**
 * Consumes long clicks on the folder strip's wrapper without doing anything.
 */
class NoOpLongClickListener implements View.OnLongClickListener {
    final FileManagerActivity owner;

    NoOpLongClickListener(FileManagerActivity owner) {
        this.owner = owner;
    }

    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
