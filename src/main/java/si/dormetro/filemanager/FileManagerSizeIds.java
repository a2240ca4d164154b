/*
 * Holds copies of the FMFileManagerSize styleable array and its attribute indexes from the
 * generated R class, under this package's own names. Each value is assigned once, as a static
 * final constant.
 */
package si.dormetro.filemanager;

import si.dormetro.myscansfree.R;

/**
 * Grid size attributes of the file manager, taken from the generated R (res/values/attrs.xml).
 * The app theme gives their defaults.
 */
public final class FileManagerSizeIds {
    /**
     * The attribute set itself; each index below is a position in this array, not a resource id.
     */
    public static final int[] FMFileManagerSize = R.styleable.FMFileManagerSize;
    /**
     * File counts come across and down, each for portrait and for landscape; folders have only the
     * across counts.
     */
    public static final int FMFileManagerSize_NUM_FILE_ELEMENTS_HORIZONTAL_PORTRAIT = R.styleable.FMFileManagerSize_NUM_FILE_ELEMENTS_HORIZONTAL_PORTRAIT;
    public static final int FMFileManagerSize_NUM_FILE_ELEMENTS_HORIZONTAL_LANDSCAPE = R.styleable.FMFileManagerSize_NUM_FILE_ELEMENTS_HORIZONTAL_LANDSCAPE;
    public static final int FMFileManagerSize_NUM_FILE_ELEMENTS_VERTICAL_PORTRAIT = R.styleable.FMFileManagerSize_NUM_FILE_ELEMENTS_VERTICAL_PORTRAIT;
    public static final int FMFileManagerSize_NUM_FILE_ELEMENTS_VERTICAL_LANDSCAPE = R.styleable.FMFileManagerSize_NUM_FILE_ELEMENTS_VERTICAL_LANDSCAPE;
    public static final int FMFileManagerSize_NUM_FOLDER_ELEMENTS_HORIZONTAL_LANDSCAPE = R.styleable.FMFileManagerSize_NUM_FOLDER_ELEMENTS_HORIZONTAL_LANDSCAPE;
    public static final int FMFileManagerSize_NUM_FOLDER_ELEMENTS_HORIZONTAL_PORTRAIT = R.styleable.FMFileManagerSize_NUM_FOLDER_ELEMENTS_HORIZONTAL_PORTRAIT;
}
