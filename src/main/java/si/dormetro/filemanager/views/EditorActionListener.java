package si.dormetro.filemanager.views;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * Done on the keyboard of the rename field finishes the rename with the typed name.
 */
class EditorActionListener implements TextView.OnEditorActionListener {
    final FMMainView mainView;

    EditorActionListener(FMMainView mainView) {
        this.mainView = mainView;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_NULL) {
            mainView.finishRename(true);
            return true;
        }
        return false;
    }
}
