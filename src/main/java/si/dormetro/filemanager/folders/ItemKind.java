/*
 * The kinds of grid item; GridLayout tags its cells only as FILE or FOLDER.
 */
package si.dormetro.filemanager.folders;

public enum ItemKind {
    FILE,
    FOLDER,
    HELP_BUTTON,
    SEARCH
}
