package si.dormetro.filemanager;

import android.view.ViewTreeObserver;

/**
 * After a layout pass of the main view, stores where the pagers are, so the grids can be built.
 */
class LayoutChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final FileManagerActivity owner;

    LayoutChangeListener(FileManagerActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onGlobalLayout() {
        owner.measureLayout();
    }
}
