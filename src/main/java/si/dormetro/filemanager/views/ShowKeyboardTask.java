/*
 * Runnable that asks the input method manager to show the soft keyboard for the given EditText,
 * using SHOW_IMPLICIT so the request counts as implicit rather than forced by the user.
 */
package si.dormetro.filemanager.views;

import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class ShowKeyboardTask implements Runnable {
    final FMMainView mainView;
    final InputMethodManager inputManager;
    final EditText editText;

    ShowKeyboardTask(final FMMainView mainView, final InputMethodManager inputManager, final EditText editText) {
        this.mainView = mainView;
        this.inputManager = inputManager;
        this.editText = editText;
    }

    @Override
    public void run() {
        inputManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }
}
