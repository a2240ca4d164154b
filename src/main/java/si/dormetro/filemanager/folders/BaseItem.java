/*
 * Serializable base of FileItem and FolderItem, holding a name, a position, a label color and a
 * level behind plain getters and setters.
 */
package si.dormetro.filemanager.folders;

import java.io.Serializable;

public class BaseItem implements Serializable {

    protected String name;

    protected int position;

    protected LabelColor color;

    /**
     * Neither subclass constructor sets level, so it stays 0 until setLevel is called.
     */
    protected int level;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public LabelColor getColor() {
        return color;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }

    public void setColor(LabelColor color) {
        this.color = color;
    }

}
