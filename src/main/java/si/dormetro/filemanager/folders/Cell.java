/*
 * Records one grid slot: its index, its x and y offsets from the top-left corner of its grid, and
 * the kind of item it holds.
 */
package si.dormetro.filemanager.folders;

public class Cell {

    private int index;

    private int x;

    private int y;

    private ItemKind kind;

    public Cell(int index, int x, int y, ItemKind kind) {
        this.index = index;
        this.x = x;
        this.y = y;
        this.kind = kind;
    }

    public int getIndex() {
        return this.index;
    }

    public int getX() {
        return this.x;
    }

    public int getY() {
        return this.y;
    }

    public ItemKind getKind() {
        return this.kind;
    }
}
