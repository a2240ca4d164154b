/*
 * A folder entry: BaseItem's fields plus a description, an extra string and a checked flag, which
 * isChecked also reports.
 */
package si.dormetro.filemanager.folders;

public class FolderItem extends BaseItem {

    private String description;
    private String extra;
    private boolean checked = false;

    /**
     * checked starts false and only this setter changes it; neither constructor takes it.
     */
    public void setChecked(boolean value) {
        this.checked = value;
    }

    /**
     * This constructor leaves color, description and extra null, and level stays 0 here and in the
     * other constructor.
     */
    public FolderItem(String name, int position) {
        this.name = name;
        this.position = position;
    }

    public FolderItem(String name, int position, LabelColor color, String description, String extra) {
        this.name = name;
        this.position = position;
        this.color = color;
        this.description = description;
        this.extra = extra;
    }

    public boolean getChecked() {
        return this.checked;
    }

    /** Same as getChecked: true for a locked folder. */
    public boolean isChecked() {
        return getChecked();
    }

    /**
     * These overrides behave exactly like BaseItem's accessors and work on the same fields.
     */
    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int getPosition() {
        return position;
    }

    @Override
    public void setPosition(int position) {
        this.position = position;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
