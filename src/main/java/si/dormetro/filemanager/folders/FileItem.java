/*
 * A stored document: BaseItem's name, position and color, plus a file name, a modification date, a
 * folder path, a thumbnail string, a size, a selection flag and a parent folder. Absolute paths
 * put FileUtils.getAppDirectory() and a slash in front of the stored relative strings.
 */
package si.dormetro.filemanager.folders;

import java.util.Date;

import si.dormetro.filemanager.utils.FileUtils;

public class FileItem extends BaseItem {

    private String fileName;
    private boolean selected;
    private Date modified;
    private String folderPath;
    private FolderItem parent;
    private String thumbnail;
    private int size;

    /**
     * Copies every field except selected, parent and level, so the copy starts unselected, with no
     * parent, at level 0. The copy shares the same Date object rather than a clone.
     */
    public FileItem(final FileItem item) {
        this.fileName = item.fileName;
        this.modified = item.modified;
        this.folderPath = item.folderPath;
        this.thumbnail = item.thumbnail;
        this.size = item.size;
        this.name = item.name;
        this.position = item.position;
        this.color = item.color;
    }

    public FileItem(
            final String name, final int position, final LabelColor color,
            final String fileName, final Date modified,
            final String folderPath, final String thumbnail,
            final int size)
    {
        this.name = name;
        this.position = position;
        this.color = color;
        this.fileName = fileName;
        this.modified = modified;
        this.folderPath = folderPath;
        this.thumbnail = thumbnail;
        this.size = size;
    }

    /**
     * These overrides read and write the same inherited fields as BaseItem's own accessors.
     */
    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(final String name) {
        this.name = name;
    }

    @Override
    public int getPosition() {
        return position;
    }

    @Override
    public void setPosition(final int position) {
        this.position = position;
    }

    @Override
    public LabelColor getColor() {
        return color;
    }

    @Override
    public void setColor(LabelColor color) {
        this.color = color;
    }

    /**
     * Both constructors leave selected false and parent null; only these setters change them.
     */
    public void setSelected(final boolean selected) {
        this.selected = selected;
    }

    public void setParent(final FolderItem parent) {
        this.parent = parent;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }

    /**
     * Plain string concatenation: directory dir and file a.pdf give dir/a.pdf, and a null file
     * name gives dir/null.
     */
    public String getFullPath() {
        return FileUtils.getAppDirectory() + "/" + getFileName();
    }

    /**
     * Applies the same prefix to the folder path, which getThumbnailPath also returns in its
     * relative form.
     */
    public String getFullFolderPath() {
        return FileUtils.getAppDirectory() + "/" + getFolderPath();
    }

    public boolean getSelected() {
        return selected;
    }

    public void setFolderPath(final String folderPath) {
        this.folderPath = folderPath;
    }

    public Date getModified() {
        return modified;
    }

    public String getFolderPath() {
        return folderPath;
    }

    /** The document's path relative to the app directory (its file name). */
    public String getRelativePath() {
        return getFileName();
    }

    /** The thumbnail PNG's path relative to the app directory (the folder path). */
    public String getThumbnailPath() {
        return getFolderPath();
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public int getSize() {
        return size;
    }

    public FolderItem getParent() {
        return parent;
    }

}
