/*
 * Displays one folder item with open and closed icons, each in a locked or unlocked variant chosen
 * from the FolderItem's checked flag. createChild binds the item and wires the title and its
 * wrapper to the folder click, button and long-click listeners. A folder whose position equals the
 * given level starts open. The active flag records whether the folder is shown open. canSelect
 * reads it and refuses a locked folder that is closed, showing a toast. lock and unlock write the
 * checked flag back to the item and swap both icons together.
 */
package si.dormetro.filemanager.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import si.dormetro.filemanager.DrawableIds;
import si.dormetro.myscanscommon.AppStringIds;
import si.dormetro.filemanager.ViewIds;
import si.dormetro.filemanager.folders.BaseItem;
import si.dormetro.filemanager.folders.FolderItem;
import si.dormetro.filemanager.folders.ItemKind;

public class FMFolderView extends FMElementView {
    private static final String TAG = FMFolderView.class.getSimpleName();


    public FMFolderView(Context context) {
        super(context);
    }

    public FMFolderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FMFolderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void refresh() {
        ((TextView)findViewById(ViewIds.folder_title)).setText(element.getName());
    }

    public void requestOpen() {
        // Does nothing when no callback is set; otherwise it asks the callback to open this
        // folder.
        if(callback != null)
            callback.onOpenRequested(this, true);
    }


    /**
     * True while the folder is shown open; showOpen, showClosed, setActive and createChild set it,
     * and canSelect reads it.
     */
    private boolean active = false;
    @Override
    public FMElementView createChild(BaseItem element, int offset, int level) {
        // The element must be a FolderItem, since the checked-flag checks cast it.
        this.element = element;

        TextView title = (TextView) findViewById(ViewIds.folder_title);
        title.setText(this.element.getName());
        title.setClickable(true);
        title.setOnClickListener(new FolderClickListener(this));
        // The wrapper around the title takes both short and long clicks, separately from the
        // title's own click listener.
        LinearLayout lockHB = (LinearLayout) findViewById(ViewIds.folder_title_wrapper);
        lockHB.setClickable(true);
        lockHB.setOnClickListener(new FolderButtonClickListener(this));
        lockHB.setOnLongClickListener(new FolderLongClickListener(this));

        setTag("folder view " + element.getPosition());
        this.position = offset;

        // Both icons get the same variant, so switching between open and closed later never mixes
        // locked and unlocked images.
        if(((FolderItem) this.element).getChecked()) {
            ((ImageView)findViewById(ViewIds.folder_icon_open)).setImageResource(DrawableIds.fm_folder_icon_open_locked);
            ((ImageView)findViewById(ViewIds.folder_icon_closed)).setImageResource(DrawableIds.fm_folder_icon_closed_locked);
        } else {
            ((ImageView)findViewById(ViewIds.folder_icon_open)).setImageResource(DrawableIds.fm_folder_icon_open);
            ((ImageView)findViewById(ViewIds.folder_icon_closed)).setImageResource(DrawableIds.fm_folder_icon_closed);
        }

        // The folder whose position equals level starts out open and active; any other is closed.
        if(this.element.getPosition() == level) {
            ((ImageView)findViewById(ViewIds.folder_icon_open)).setVisibility(VISIBLE);
            ((ImageView)findViewById(ViewIds.folder_icon_closed)).setVisibility(INVISIBLE);
            active = true;
        } else {
            showClosed();
        }

        return this;
    }

    @Override
    public void resize(int maxWidth, int maxHeight) {

    }

    @Override
    public ItemKind getType() { return ItemKind.FOLDER; }

    public void showOpen() {
        active = true;
        ((ImageView)findViewById(ViewIds.folder_icon_open)).setVisibility(VISIBLE);
        ((ImageView)findViewById(ViewIds.folder_icon_closed)).setVisibility(INVISIBLE);
    }

    public void showClosed() {
        active = false;
        ((ImageView)findViewById(ViewIds.folder_icon_open)).setVisibility(INVISIBLE);
        ((ImageView)findViewById(ViewIds.folder_icon_closed)).setVisibility(VISIBLE);
    }

    public void lock() {
        ((FolderItem) this.element).setChecked(true);
        ((ImageView)findViewById(ViewIds.folder_icon_open)).setImageResource(DrawableIds.fm_folder_icon_open_locked);
        ((ImageView)findViewById(ViewIds.folder_icon_closed)).setImageResource(DrawableIds.fm_folder_icon_closed_locked);
    }

    /**
     * Shows the locked or unlocked icons as the item's checked flag says.
     */
    public void updateIcon() {
        // lock and unlock also write the flag, so this rewrites the same value it just read.
        if (((FolderItem) this.element).getChecked())
            lock();
        else
            unlock();
    }

    public void unlock() {
        ((FolderItem) this.element).setChecked(false);
        ((ImageView)findViewById(ViewIds.folder_icon_open)).setImageResource(DrawableIds.fm_folder_icon_open);
        ((ImageView)findViewById(ViewIds.folder_icon_closed)).setImageResource(DrawableIds.fm_folder_icon_closed);
    }

    @Override
    public boolean canSelect() {
        // a locked folder can only be selected while it is open
        if(((FolderItem)this.element).getChecked() && !active) {
            // The toast names the folder through getFMFilesystemElement; returning false leaves
            // alpha, checkbox and selected untouched.
            Toast.makeText(this.getContext(), this.getContext()
                    .getString(AppStringIds.Folder_is_locked,
                            (getFMFilesystemElement()).getName()),
                    Toast.LENGTH_SHORT).show();
            return false;
        }

        // Unlike the file view, the checkbox keeps its own alpha, so it is dimmed along with the
        // row.
        this.setAlpha(.5f);
        ImageView checkbox = (ImageView)
                this.findViewById(ViewIds.folder_checkbox);
        checkbox.setVisibility(VISIBLE);
        selected = true;
        this.invalidate();
        return true;
    }

    @Override
    public void onDeselected() {
        this.setAlpha(1f);
        ((ImageView) this.findViewById(ViewIds.folder_checkbox)).setVisibility(INVISIBLE);
        selected = false;
        this.invalidate();
    }

    @Override
    public void onTitleColorSet() {
        TextView tv = (TextView) this.findViewById(ViewIds.folder_title);
        tv.setTextColor(Color.WHITE);
    }

    @Override
    public void onSelectionStateChanged() {
        TextView tv = (TextView) this.findViewById(ViewIds.folder_title);
        tv.setTextColor(Color.BLACK);
    }

    @Override
    public void setTitleColor(int resId) {
        View title = this.findViewById(ViewIds.folder_title);
        if(resId == -1) {
            title.setBackgroundColor(Color.TRANSPARENT);
        } else {
            title.setBackgroundResource(resId);
        }
    }

    public void select() {
        // Delegates to the callback's deselect, passing this view; the callback must be set.
        callback.deselect(this);
    }

    /**
     * Changes only the flag that canSelect reads; the icons stay as they are, unlike showOpen and
     * showClosed.
     */
    public void setActive(boolean active) {
        this.active = active;
    }
}
