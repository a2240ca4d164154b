/*
 * On each global layout pass, tells the main view how much of the root view's height the visible
 * window frame does not cover.
 */
package si.dormetro.filemanager;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final FileManagerActivity owner;

    KeyboardLayoutListener(FileManagerActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        owner.mainView.getWindowVisibleDisplayFrame(r);
        int height = owner.mainView.getRootView().getHeight();
        // With a root height of 1920 and a visible frame from 0 to 1100, the difference is 820.
        int heightDiff = height - (r.bottom - r.top);
        owner.mainView.onKeyboardHeightChanged(heightDiff, height);
    }
}
