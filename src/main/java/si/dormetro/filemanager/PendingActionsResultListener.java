package si.dormetro.filemanager;

import android.content.Intent;

import java.util.ArrayList;

/**
 * Receives the ViewsBootstrapped broadcast of a built file page and runs the actions queued until
 * the views exist, each once, then tells the activity that the files are loaded.
 */
class PendingActionsResultListener implements IntentCallback {
    final FileManagerActivity owner;

    PendingActionsResultListener(FileManagerActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(Intent result) {
        ArrayList<Runnable> actions = new ArrayList<Runnable>(owner.pendingRunnables);
        owner.pendingRunnables.clear();
        for (Runnable action : actions) {
            action.run();
        }
        owner.onFilesLoaded();
    }
}
