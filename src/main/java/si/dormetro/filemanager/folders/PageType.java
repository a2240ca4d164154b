/*
 * The four page kinds: search, file view, help and folders.
 */
package si.dormetro.filemanager.folders;

public enum PageType {
    SEARCH,
    FILE_VIEW,
    HELP,
    FOLDERS

}
