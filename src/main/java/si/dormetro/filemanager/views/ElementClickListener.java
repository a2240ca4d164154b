package si.dormetro.filemanager.views;

import android.view.View;

/**
 * Outside selection mode a tap goes to onElementOpened. Inside it, the tap selects or deselects
 * through the callback, which must be set.
 */
class ElementClickListener implements View.OnClickListener {
    final FMElementView elementView;

    ElementClickListener(FMElementView elementView) {
        this.elementView = elementView;
    }

    public void onClick(View view) {

        if (elementView.inSelectionMode)
        {
            if (!elementView.selected)
            {

                // An unselected element that cannot be selected ignores the tap.
                if (elementView.canSelect())
                    elementView.callback.onElementSelected(elementView);
            }
            else
            {
                // Runs the element's own deselect hook before the host is told through
                // onElementDeselected.
                elementView.onDeselected();
                elementView.callback.onElementDeselected(elementView);
            }
        }
        else
        {
            elementView.callback.onElementOpened(elementView.element, (FMElementView)view);
        }
    }
}
