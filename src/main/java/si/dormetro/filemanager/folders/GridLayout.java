/*
 * Holds the shared geometry of two grids, a file area and a folder bar below it. It turns column
 * and row counts into row-major lists of Cell offsets and maps touch points back to cells. Set
 * viewWidth and fileTop first; setFolderTop and setFolderBarHeight then trigger the layouts.
 */
package si.dormetro.filemanager.folders;

import java.util.ArrayList;
import java.util.List;

public class GridLayout {

    private final static String TAG = GridLayout.class.getSimpleName();

    /**
     * volatile lets the double-checked lock in getInstance publish a fully built object.
     */
    private volatile static GridLayout instance = null;

    private List<Cell> fileCells;

    private List<Cell> folderCells;

    private int viewWidth;

    private int fileCount;

    private int folderCount;

    private int fileTop;

    private int folderTop;

    private int cellWidth;

    private int cellHeight;

    private int folderCellWidth;

    private int folderCellHeight;

    /**
     * Shifts y in findItemAt's folder branch; folderTop only decides which grid a point falls in.
     */
    private int folderOffset;

    private int fileAreaHeight;

    private int folderBarHeight;

    public int getFolderBarHeight() {
        return folderBarHeight;
    }

    private GridLayout() {

    }

    /**
     * Returns static instance of the GridLayout class using thread-safe double-check locking
     */
    public static GridLayout getInstance() {
        if (instance == null) {
            synchronized (FileSystem.class) {
                // Checked again under the lock so that a thread that waited there does not build a
                // second instance.
                if (instance == null) {
                    instance = new GridLayout();
                }
            }
        }
        return instance;
    }

    /**
     * Returns horizontal offset of the item by index in grid
     */
    public int columnOffset(
            final int index,
            final int width,
            final int columns
    ) {
        // Index 7 in 3 columns of width 100 is column 1, at offset 100.
        return (index % columns) * width;
    }

    /**
     * Returns vertical offset of the item by index in grid
     */
    public int rowOffset(
            final int index,
            final int height,
            final int columns
    ) {
        // Integer division: index 7 in 3 columns is row 2, at twice the cell height.
        final int row = (int) Math.floor(index / columns);
        return row * height;
    }

    /**
     * Returns horizontal offset of the item by index in grid
     */
    public int folderColumnOffset(
            final int index,
            final int width,
            final int columns
    ) {
        return (index % columns) * width;
    }

    /**
     * Returns vertical offset of the item by index in grid
     */
    public int folderRowOffset(
            final int index,
            final int height,
            final int columns
    ) {
        final int row = (int) Math.floor(index / columns);
        return row * height;
    }

    /**
     * Method to lay out files
     */
    public void layoutFiles(final int columns, final int rows) {
        // viewWidth 1080 over 4 columns gives 270, and fileAreaHeight 1200 over 3 rows gives 400,
        // so cell 5 sits at (270, 400). Zero columns or rows throws ArithmeticException.
        fileCells = new ArrayList<Cell>();
        fileCount = columns * rows;
        cellWidth = viewWidth / columns;
        cellHeight = fileAreaHeight / rows;

        int x;
        int y;
        for (int index = 0; index < fileCount; index++) {
            x = columnOffset(index, cellWidth, columns);
            y = rowOffset(index, cellHeight, columns);
            fileCells.add(index, new Cell(index, x, y, ItemKind.FILE));
        }
    }

    /**
     * Method to lay out folders
     */
    public void layoutFolders(final int columns, final int rows) {
        // Folder cell height is folderBarHeight divided by rows. Zero rows or columns throws.
        folderCells = new ArrayList<>();
        folderCount = columns * rows;
        folderCellWidth = viewWidth / columns;
        folderCellHeight = folderBarHeight / rows;

        int x;
        int y;
        for (int index = 0; index < folderCount; index++) {
            x = folderColumnOffset(index, folderCellWidth, columns);
            y = folderRowOffset(index, folderCellHeight, columns);
            folderCells.add(index, new Cell(index, x, y, ItemKind.FOLDER));
        }
    }

    /**
     * The folder branch is tested first because any y past folderTop is also past fileTop. Because
     * cells are in row-major order, the first cell whose right and bottom edges both exceed the
     * point is the one that contains it. With 270×400 cells in 4 columns, the shifted point (300,
     * 500) skips cells 0 to 4 and returns cell 5. Points above fileTop or past the last cell give
     * null.
     */
    public Cell findItemAt(float x, float y) {
        if (y > folderTop) {
            y = y - folderOffset;
            for (Cell cell : folderCells) {
                if (x < (cell.getX() + folderCellWidth)
                        && y < (cell.getY() + folderCellHeight))
                {
                    return cell;
                }
            }
        } else if (y > fileTop) {
            y = y - fileTop;
            for (Cell cell : fileCells) {
                if (x < (cell.getX() + cellWidth)
                        && y < (cell.getY() + cellHeight))
                {
                    return cell;
                }
            }
        }
        return null;
    }

    /**
     * Returns null while the point is still over current's own cell, so only a move to another
     * cell is reported; current must be non-null once a cell matches.
     */
    public Cell findFileAt(float x, float y, Cell current) {
        y = y - fileTop;
        for (Cell cell : fileCells) {
            if (x < (cell.getX() + cellWidth)
                    && y < (cell.getY() + cellHeight))
            {
                // the item is still over its own cell
                if (current.getIndex() == cell.getIndex()) {
                    return null;
                }
                return cell;
            }
        }
        return null;
    }

    /**
     * Compares x alone and leaves y unshifted, so it returns the first folder cell whose right
     * edge lies past x.
     */
    public Cell findFolderAt(float x, float y, Cell current) {
        for (Cell cell : folderCells) {
            if (x < (cell.getX() + folderCellWidth)
                    ) {
                // the item is still over its own cell
                if (current.getIndex() == cell.getIndex()) {
                    return null;
                }
                return cell;
            }
        }
        return null;
    }

    public int getFileAreaHeight() {
        return fileAreaHeight;
    }

    public void setFolderOffset(int folderOffset) {
        this.folderOffset = folderOffset;
    }

    public int getViewWidth() {
        return viewWidth;
    }

    public void setViewWidth(int viewWidth) {
        this.viewWidth = viewWidth;
    }

    public int getFileCount() {
        return fileCount;
    }

    public int getFolderCount() {
        return folderCount;
    }

    public int getFileTop() {
        return fileTop;
    }

    /**
     * Lays out nothing; the file area height follows on the next setFolderTop call.
     */
    public void setFileTop(int fileTop) {
        this.fileTop = fileTop;
    }

    public int getFolderTop() {
        return folderTop;
    }

    public int getCellWidth() {
        return cellWidth;
    }

    public int getCellHeight() {
        return cellHeight;
    }

    public int getFolderCellHeight() {
        return folderCellHeight;
    }

    public int getFolderCellWidth() {
        return folderCellWidth;
    }

    public int getFolderOffset() {
        return folderOffset;
    }

    /**
     * The index must fit within the cell count of the last layout; HELP_BUTTON and SEARCH return
     * null.
     */
    public Cell getCell(final int index, ItemKind kind) {
        if (ItemKind.FILE == kind) {
            return fileCells.get(index);
        }
        if (ItemKind.FOLDER == kind) {
            return folderCells.get(index);
        }
        return null;
    }

    /**
     * Folders are laid out again only when the height changes, so new column or row counts at the
     * same height are ignored.
     */
    public void setFolderBarHeight(int folderBarHeight, int columns, int rows) {
        if (folderBarHeight != this.folderBarHeight) {
            this.folderBarHeight = folderBarHeight;
            layoutFolders(columns, rows);
        }
    }

    /**
     * fileTop 200 and folderTop 1400 give a file area 1200 high; files are laid out again only
     * when that height changes.
     */
    public void setFolderTop(int folderTop, int columns, int rows) {
        this.folderTop = folderTop;
        int offset = this.folderTop - fileTop;
        if (offset != fileAreaHeight) {
            fileAreaHeight = offset;
            layoutFiles(columns, rows);
        }
    }
}
