/*
 * Click handler that asks the fragment's listener to end edit mode. The field is read on every
 * click, so a listener set later is still used.
 */
package si.dormetro.filemanager.views;

import android.view.View;

class EndEditModeClickListener implements View.OnClickListener {
    final PagedFileFragment fragment;

    EndEditModeClickListener(PagedFileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Does nothing when no listener is set.
        if (fragment.listener != null) {
            fragment.listener.requestEditModeEnd();
        }
    }
}
