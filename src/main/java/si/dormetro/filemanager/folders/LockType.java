/*
 * The two lock methods, PASSCODE and PATTERN, as plain constants.
 */
package si.dormetro.filemanager.folders;

public enum LockType {
    PASSCODE,
    PATTERN
}
