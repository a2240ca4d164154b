/*
 * Long-click handler for an element view. It forwards to the element's callback only while
 * Preferences is neither visible nor enabled.
 */
package si.dormetro.filemanager.views;

import android.view.View;

import si.dormetro.filemanager.folders.Preferences;

class ElementLongClickListener implements View.OnLongClickListener {
    final FMElementView elementView;


    ElementLongClickListener(FMElementView elementView) {
        this.elementView = elementView;
    }

    public boolean onLongClick(View view) {
        if (!Preferences.getInstance().isVisible() && !Preferences.getInstance().isEnabled())
        {
            elementView.callback.onElementLongClicked((FMElementView) view);
        }
        // Returns false, so the long click is never reported as consumed.
        return false;
    }
}
