/*
 * The label colors a BaseItem can carry, with CLEAR among them.
 */
package si.dormetro.filemanager.folders;

public enum LabelColor {
    CLEAR,
    RED,
    ORANGE,
    YELLOW,
    GREEN,
    BLUE,
    VIOLET,
    GRAY
}
