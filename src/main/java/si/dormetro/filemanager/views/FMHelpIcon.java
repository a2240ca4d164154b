/*
 * Shows the help button, which reuses the element-view selection calls to switch between an open
 * and a closed icon. updateState copies the visible flag from Preferences into highlighted, and
 * updateHighlight then calls canSelect to show the open icon or onDeselected to show the closed
 * one. Clicks go to a HelpIconClickListener set up in setupListeners.
 */
package si.dormetro.filemanager.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import si.dormetro.filemanager.ViewIds;
import si.dormetro.filemanager.folders.BaseItem;
import si.dormetro.filemanager.folders.ItemKind;
import si.dormetro.filemanager.folders.Preferences;

public class FMHelpIcon extends FMElementView {
    /**
     * True while help mode is on; the icon then shows open.
     */
    boolean highlighted;

    public FMHelpIcon(Context context) {
        super(context);
    }

    public FMHelpIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FMHelpIcon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void refresh() {
    }

    /**
     * Only the offset is kept; no element is stored.
     */
    @Override
    public FMElementView createChild(BaseItem element, int offset, int level) {
        this.position = offset;
        return this;
    }

    @Override
    public void resize(int maxWidth, int maxHeight) {
    }

    @Override
    public ItemKind getType() {
        return ItemKind.HELP_BUTTON;
    }

    @Override
    public void setupListeners() {
        setClickable(true);
        setOnClickListener(new HelpIconClickListener(this));
    }

    @Override
    public void onSelectionStateChanged() {

    }

    @Override
    public void setTitleColor(int resId) {

    }


    /**
     * Routes the highlighted flag to the icon methods, so the icon follows whatever value was last
     * set.
     */
    public void updateHighlight() {
        if (highlighted)
            canSelect();
        else
            onDeselected();
    }

    /**
     * Follows help mode, which Preferences reports as visible.
     */
    public void updateState() {
        highlighted = Preferences.getInstance().isVisible();
        updateHighlight();
    }

    /**
     * Always succeeds; unlike files and folders, nothing is dimmed and no checkbox is shown.
     */
    @Override
    public boolean canSelect() {
        ((ImageView) findViewById(ViewIds.help_icon_open)).setVisibility(VISIBLE);
        ((ImageView) findViewById(ViewIds.help_icon_closed)).setVisibility(INVISIBLE);
        selected = true;
        return true;
    }

    @Override
    public void onDeselected() {
        ((ImageView) findViewById(ViewIds.help_icon_closed)).setVisibility(VISIBLE);
        ((ImageView) findViewById(ViewIds.help_icon_open)).setVisibility(INVISIBLE);
        selected = false;
    }
}
