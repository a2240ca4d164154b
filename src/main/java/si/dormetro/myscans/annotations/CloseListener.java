/*
 * Toolbar callback for the crop screen. The left action closes the activity, and the right and
 * title actions do nothing.
 */
package si.dormetro.myscans.annotations;

import si.dormetro.myscans.views.ToolBarCallback;

class CloseListener implements ToolBarCallback {
    final CropStampActivity activity;

    CloseListener(CropStampActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftAction() {
        activity.finish();
    }

    @Override
    public void onRightAction() {
    }

    @Override
    public void onTitleAction() {
    }
}
