/*
 * Declares an empty final class that holds no members.
 */
package si.dormetro.filemanager;

public final class Placeholder {
}
